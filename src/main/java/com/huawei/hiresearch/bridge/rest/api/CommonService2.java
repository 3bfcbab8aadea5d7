/*
 * Declares three POST endpoints under the commonservice prefix: role assumption returning
 * AssumeRoleInfo, and sending and checking an SMS verification code, both answered with a
 * MessageResponse.
 */
package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleInfo;
import com.huawei.hiresearch.bridge.model.common.AssumeRoleReq;
import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.MessageResponse;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface CommonService2 {

    @POST("commonservice/v1/common/sts/assumeRole")
    Observable<AssumeRoleInfo> assumeRole(@Body AssumeRoleReq assumeRoleReq);

    /**
     * Sending and checking are separate requests, and nothing in this interface ties one to the
     * other.
     */
    @POST("commonservice/v1/common/sms/sendVerificationCode")
    Observable<MessageResponse> sendVerificationCode(@Body MobileInfo mobileInfo);

    @POST("commonservice/v1/common/sms/checkVerificationCode")
    Observable<MessageResponse> checkVerificationCode(@Body VerificationCodeInfo verificationCodeInfo);

}
