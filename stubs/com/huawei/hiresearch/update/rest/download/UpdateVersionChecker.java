// Stand-in for the research-platform SDK's UpdateVersionChecker (not served): asks the research platform for the latest app version.
package com.huawei.hiresearch.update.rest.download;

import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.model.response.VersionInfoResp;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * GET bridgeservice/v1/study/app/version/latest?appId=&amp;currentVersion= (with the session) gives
 * the latest VersionInfo; server errors come back as a failed VersionInfoResp.
 */
public class UpdateVersionChecker {
    public interface UpdateVersionApi {
        @GET("bridgeservice/v1/study/app/version/latest")
        Observable<VersionInfo> getLatestVersion(@Query("appId") String appId,
                                                 @Query("currentVersion") String currentVersion);
    }

    private final UpdateVersionApi api;
    private final String appId;

    public UpdateVersionChecker(ApiClient apiClient, String appId) {
        this.api = apiClient.getClientWithInterceptors(UpdateVersionApi.class);
        this.appId = appId;
    }

    public Observable<VersionInfoResp> checkLatestVersion(String currentVersion) {
        return api.getLatestVersion(appId, currentVersion)
                .map(versionInfo -> new VersionInfoResp().setData(versionInfo))
                .onErrorResumeNext(throwable -> {
                    if (throwable instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) throwable;
                        return Observable.just(new VersionInfoResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false));
                    }
                    return Observable.error(throwable);
                });
    }
}
