/*
 * Reads and saves the user's personal info and fetches an avatar upload URL. All three requests go
 * to the single BridgeService stored by the constructor, and each returns the service's Observable
 * unchanged. None of these methods carries @SignatureTrace.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.bridge.model.response.bridge.AvatarResp;
import com.huawei.hiresearch.bridge.model.response.bridge.PersonalInfoResp;
import com.huawei.hiresearch.bridge.service.BridgeService;
import com.huawei.hiresearch.common.aspect.SignatureVerify;

import io.reactivex.Observable;

/**
 * 个人信息功能Provider
 *
 */
public class PersonalInfomationProvider extends SignatureVerify {
    /**
     * bridge服务端的接口
     */
    private final BridgeService bridgeService;

    /**
     * 构造函数
     *
     * @param context 系统上下文
     */
    public PersonalInfomationProvider(Context context, BridgeService bridgeService) {
        super(context);
        this.bridgeService = bridgeService;
    }

    public Observable<HttpMessageResponse> saveUserInfo(PersonalInfo personalInfo) {
        // The PersonalInfo object is passed through unchanged.
        return bridgeService.saveUserInfo(personalInfo);
    }

    public Observable<PersonalInfoResp> getUserInfo() {
        return bridgeService.getUserInfo();
    }

    public Observable<AvatarResp> getAvatarUploadUrl() {
        // Returns only the upload URL. Sending the avatar image itself is not done in this class.
        return bridgeService.getAvatarUploadUrl();
    }
}
