/*
 * Handles study-project operations: joining, binding an account, quitting, signing and reading
 * informed consents, and uploading a device token. Nearly every method passes its argument
 * straight to the injected BridgeService and returns its Observable, while the consent check asks
 * AuthenticationService instead. The join method is the only one with its own logic, picking the
 * service call from the runtime type of the request. The class extends SignatureVerify, built from
 * the Android Context, and several methods carry the SignatureTrace annotation.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.bridge.BindHwAccountInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWJoinInfo;
import com.huawei.hiresearch.bridge.model.bridge.HWMobileJoinIn;
import com.huawei.hiresearch.bridge.model.bridge.JoinReq;
import com.huawei.hiresearch.bridge.model.bridge.MobileJoinInfo;
import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.JoinInfoResp;
import com.huawei.hiresearch.bridge.model.response.consent.InformedConsentResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.bridge.service.CommonService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

import java.util.List;

public class StudyProjectProvider extends SignatureVerify {
    private final AuthenticationService authenticationService;
    private final CommonService commonService;
    private final BridgeService bridgeService;

    /**
     * The Context goes only to the SignatureVerify superclass, and the three services are kept in
     * final fields for the life of the provider.
     */
    public StudyProjectProvider(
            Context context,
            AuthenticationService authenticationService,
            CommonService commonService,
            BridgeService bridgeService) {
        super(context);
        this.authenticationService = authenticationService;
        this.commonService = commonService;
        this.bridgeService = bridgeService;
    }

    /**
     * 加入项目。
     * @param joinInfo 参与者的信息。
     * @return 参与人信息；不支持的参与者信息类型返回null。
     */
    @SignatureTrace
    public Observable<JoinInfoResp> join(JoinReq joinInfo) {
        // The type checks run in this order, so a request object that matches more than one type
        // is routed by the first match: MobileJoinInfo, then HWJoinInfo, then HWMobileJoinIn.
        if (joinInfo instanceof MobileJoinInfo) {
            MobileJoinInfo mobileJoinInfo = (MobileJoinInfo) joinInfo;
            return bridgeService.joinByMobile(mobileJoinInfo);
        }

        if (joinInfo instanceof HWJoinInfo) {
            HWJoinInfo hwJoinInfo = (HWJoinInfo) joinInfo;
            return bridgeService.joinByHwAccount(hwJoinInfo);
        }

        if (joinInfo instanceof HWMobileJoinIn) {
            HWMobileJoinIn hwMobileJoinIn = (HWMobileJoinIn) joinInfo;
            return bridgeService.joinByHwMobileAccount(hwMobileJoinIn);
        }

        // Any other JoinReq subtype ends up here, and so does a null joinInfo because instanceof
        // is false for null. The caller then gets null instead of an Observable and must check for
        // it before subscribing.
        return null;
    }

    /**
     * 绑定华为ID。
     * @param bindBody 绑定华为ID接口结构体。
     */
    @SignatureTrace
    public Observable<HttpMessageResponse> bindHwAccount(BindHwAccountInfo bindBody) {
        return bridgeService.bindHwAccount(bindBody);
    }

    /**
     * 查询当前用户是否通过授权。
     */
    @SignatureTrace
    public synchronized boolean isConsented() {
        // The synchronized keyword locks only this provider object, and the answer comes entirely
        // from AuthenticationService.
        return authenticationService.isConsented();
    }

    /**
     * 退出当前参与的研究项目。
     */
    @SignatureTrace
    public Observable<HttpMessageResponse> quit() {
        return bridgeService.quit();
    }

    /**
     * 授权
     * @param informedConsent
     * @return Observable<HttpMessageResponse>
     */
    public Observable<HttpMessageResponse> signInformedConsents(List<InformedConsent> informedConsent) {
        return bridgeService.signInformedConsents(informedConsent);
    }

    /**
     * 查询授权
     * @return Observable<InformedConsentResp>
     */
    public Observable<InformedConsentResp> getInformedConsents() {
        return bridgeService.getInformedConsents();
    }

    /**
     * 上传deviceToken。
     * @param deviceToken 手机的deviceToken。
     */
    public Observable<HttpMessageResponse> uploadDeviceToken(String deviceToken) {
        return bridgeService.uploadDeviceToken(deviceToken);
    }
}
