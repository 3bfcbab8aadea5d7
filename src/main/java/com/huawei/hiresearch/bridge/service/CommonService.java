/*
 * Wraps three calls of the common REST API into Observables of response objects: sending a
 * verification code, checking one, and requesting an assumed role. Each call maps a success into a
 * response object. A BridgeServiceException becomes a response carrying its status, code and
 * message with a false flag, and any other error passes on unchanged, so callers get service
 * failures as ordinary emissions.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleReq;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.common.AssumeRoleResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.api.CommonService2;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;

public class CommonService {

    private static final String TAG = "CommonService";

    /**
     * Stays null when the constructor gets no ApiClient.
     */
    private CommonService2 commonApi = null;

    public CommonService(ApiClient apiClientProvider) {
        if (apiClientProvider != null) {
            // Built with getClientWithInterceptors, whereas AuthenticationService builds its API
            // through getClient.
            commonApi = apiClientProvider.getClientWithInterceptors(CommonService2.class);
        }
    }

    /**
     * On success the server's code and message are copied into a response flagged true; nothing
     * else from the reply is kept.
     */
    public Observable<HttpMessageResponse> sendVerificationCode(MobileInfo info) {
        return commonApi.sendVerificationCode(info)
                .flatMap(sendVerificationCode -> {
                    return Observable.just(new HttpMessageResponse(sendVerificationCode.getCode(),
                            sendVerificationCode.getMessage(), true)).cache();
                })
                .onErrorResumeNext(error -> {
                    // The failure is logged before conversion, so it is recorded even when it
                    // reaches the caller as an ordinary response.
                    Logger.e(TAG, "sendVerificationCode", "sendVerificationCode failed.", error);
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) error;
                        return Observable.just(new HttpMessageResponse(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    } else {
                        return Observable.error(error);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * Same success and error conversion as sendVerificationCode, applied to the check endpoint.
     */
    public Observable<HttpMessageResponse> checkVerificationCode(VerificationCodeInfo info) {
        return commonApi.checkVerificationCode(info)
                .flatMap(checkVerificationCode -> {
                    return Observable.just(new HttpMessageResponse(checkVerificationCode.getCode(),
                            checkVerificationCode.getMessage(), true)).cache();
                })
                .onErrorResumeNext(error -> {
                    Logger.e(TAG, "checkVerificationCode", "checkVerificationCode failed.", error);
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) error;
                        return Observable.just(new HttpMessageResponse(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    } else {
                        return Observable.error(error);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * Unlike the two verification calls, the whole successful result is kept as the response's
     * data, and failures are not logged before conversion.
     */
    public Observable<AssumeRoleResp> getAssumeRole(AssumeRoleReq assumeRoleReq) {
        return commonApi.assumeRole(assumeRoleReq)
                .flatMap(sendVerificationCode -> {
                    return Observable.just(new AssumeRoleResp().setData(sendVerificationCode)).cache();
                })
                .onErrorResumeNext(error -> {
                    // A BridgeServiceException turns into an AssumeRoleResp flagged false; other
                    // errors end the stream as errors.
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) error;
                        return Observable.just(new AssumeRoleResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    } else {
                        return Observable.error(error);
                    }
                })
                .compose(new DefaultTransformer<>());
    }
}
