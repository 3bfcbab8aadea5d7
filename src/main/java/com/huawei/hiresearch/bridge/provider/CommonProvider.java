/*
 * Exposes SMS verification-code requests and presigned object URL lookups. Each method forwards
 * its argument unchanged to CommonService or BridgeService and returns that service's Observable.
 * The constructor only stores the two services, so the methods share no other state and can be
 * called in any order.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.common.MobileInfo;
import com.huawei.hiresearch.bridge.model.common.VerificationCodeInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.PresignConstrainedUrlInfoResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

/**
 * 通用业务接口提供者
 *
 */
public class CommonProvider extends SignatureVerify {
    // 通用服务上下文
    private final CommonService commonService;

    // 研究者门户的服务上下文
    private final BridgeService bridgeService;

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param commonService 通用服务
     * @param bridgeService 研究者门户服务
     */
    public CommonProvider(Context context, CommonService commonService, BridgeService bridgeService) {
        super(context);
        this.commonService = commonService;
        this.bridgeService = bridgeService;
    }

    @SignatureTrace
    public Observable<HttpMessageResponse> sendVerificationCode(MobileInfo mobileInfo) {
        // Verification codes are sent and checked through CommonService, while URL lookup uses
        // BridgeService.
        return commonService.sendVerificationCode(mobileInfo);
    }

    @SignatureTrace
    public Observable<HttpMessageResponse> checkVerificationCode(VerificationCodeInfo verificationCodeBody) {
        // This only forwards the request body, so whether a code is valid is decided by the
        // service's response.
        return commonService.checkVerificationCode(verificationCodeBody);
    }

    @SignatureTrace
    public Observable<PresignConstrainedUrlInfoResp> getPresignConstrainedObjectURL(String articleId, String type) {
        // The articleId and type are passed through without checks. Empty or null values reach the
        // service exactly as given.
        return bridgeService.getPresignConstrainedObjectURL(articleId, type);
    }
}
