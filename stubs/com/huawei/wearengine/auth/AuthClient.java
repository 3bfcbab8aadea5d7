// Stand-in for the Wear Engine SDK's auth client (not served): grants or refuses as the settings say.
package com.huawei.wearengine.auth;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.WearHost;

public class AuthClient {
    /** The user's answer is wear.permission.answer: ok grants what is asked, anything else cancels. */
    public Task<Void> requestPermission(AuthCallback callback, Permission... permissions) {
        if ("ok".equals(WearHost.setting("wear.permission.answer", "ok"))) {
            WearHost.grant(permissions);
            WearHost.post(() -> callback.onOk(permissions));
        } else {
            WearHost.post(callback::onCancel);
        }
        return Task.forResult(null);
    }

    public Task<Boolean[]> checkPermissions(Permission[] permissions) {
        Boolean[] result = new Boolean[permissions.length];
        for (int i = 0; i < permissions.length; i++) {
            result[i] = WearHost.isGranted(permissions[i]);
        }
        return Task.forResult(result);
    }
}
