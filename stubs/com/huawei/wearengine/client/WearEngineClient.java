// Stand-in for the Wear Engine SDK's service client (not served): the health-app service is always there.
package com.huawei.wearengine.client;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.WearHost;

public class WearEngineClient {
    private final ServiceConnectionListener listener;

    public WearEngineClient(ServiceConnectionListener listener) {
        this.listener = listener;
    }

    public Task<Integer> getClientApiLevel() {
        return Task.forResult(WearHost.intSetting("wear.api.client", 6));
    }

    public Task<Integer> getServiceApiLevel() {
        return Task.forResult(WearHost.intSetting("wear.api.service", 6));
    }

    public Task<Void> registerServiceConnectionListener() {
        if (listener != null) {
            WearHost.post(listener::onServiceConnect);
        }
        return Task.forResult(null);
    }

    public Task<Void> unregisterServiceConnectionListener() {
        return Task.forResult(null);
    }

    public Task<Void> releaseConnection() {
        return Task.forResult(null);
    }
}
