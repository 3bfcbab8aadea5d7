/*
 * Fetches the latest version info for an app and passes it to a callback. The constructor takes
 * the BridgeManager registered for appId and builds a separate ApiClient from its HTTP and bridge
 * configs. That client keeps the manager's session provider and is wrapped in an
 * UpdateVersionChecker. getLatestVersionInfo subscribes and delivers on new threads, so callbacks
 * never run on the main thread.
 */
package com.huawei.hiresearch.update.proxy.handlers;

import com.huawei.hiresearch.bridge.BridgeManager;
import com.huawei.hiresearch.bridge.BridgeManager2;
import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.update.model.response.VersionInfoResp;
import com.huawei.hiresearch.update.proxy.callbacks.CollectUpdateVersionInfoCallback;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCollect;
import com.huawei.hiresearch.update.rest.download.UpdateVersionChecker;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

public final class VersionCollector implements IUpdateVersionCollect {
    private final CompositeDisposable disposables;
    private final UpdateVersionChecker versionRepository;
    private final String appId;

    public VersionCollector(CompositeDisposable disposables, String appId) {
        this.disposables = disposables;
        this.appId = appId;
        BridgeManager bridgeManager = BridgeManager2.getInstance(appId);
        HttpClientConfig httpClientConfig = bridgeManager.getHttpClientConfig();
        BridgeConfig bridgeConfig = bridgeManager.getBridgeConfig();
        UserSessionInfoManager provider = bridgeManager.getApiClient().getUserSessionInfoProvider();
        // A new client is built instead of reusing the manager's one, but it is given the same
        // session provider.
        ApiClient apiClient = new ApiClient(bridgeConfig, httpClientConfig);
        apiClient.setSessionProviders(provider);
        versionRepository = new UpdateVersionChecker(apiClient, appId);
    }

    @Override
    public final void getLatestVersionInfo(String auth, CollectUpdateVersionInfoCallback callback) {
        // The subscription is added to the caller's CompositeDisposable, so disposing that
        // container cancels a check still in flight and its callback.
        disposables.add(versionRepository.checkLatestVersion(auth)
                .subscribeOn(Schedulers.newThread())
                .observeOn(Schedulers.newThread())
                .subscribe(resp -> notifySuccess(callback, resp),
                        e -> notifyError(callback, e)));
    }

    private static void notifySuccess(CollectUpdateVersionInfoCallback callback, VersionInfoResp resp) throws Exception {
        // A null callback is allowed; the response is then dropped.
        if (callback != null) {
            callback.onComplete(resp);
        }
    }

    private static void notifyError(CollectUpdateVersionInfoCallback callback, Throwable e) throws Exception {
        // As with success, a null callback means the error is silently discarded.
        if (callback != null) {
            callback.onError(e);
        }
    }
}
