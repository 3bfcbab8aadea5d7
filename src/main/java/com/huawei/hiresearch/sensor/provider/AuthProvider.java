/*
 * Entry point for asking the user to grant data-read permissions. It creates one
 * AuthorizationService per instance from the Context and access token, and both requestAuth
 * overloads hand their config straight to that service. The call is chosen by the static type of
 * the argument.
 */
package com.huawei.hiresearch.sensor.provider;

import android.content.Context;

import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.service.AuthorizationService;

import io.reactivex.Observable;

/**
 * 获取数据授权的入口提供类，实现数据权限申请功能
 *
 */
public class AuthProvider {

    /**
     * Created once in the constructor and shared by both requestAuth calls.
     */
    private final AuthorizationService service;

    public AuthProvider(Context context, int accessToken) {
        service = new AuthorizationService(context, accessToken);
    }

    /**
     * 申请健康一体化系统数据读取权限（例如：心率、血压数据等）
     *
     * @param dataPermissionConfig 申请的权限配置
     * @return 申请的结果
     */
    public Observable<MessageResponse> requestAuth(final HiResearchDataPermissionConfig dataPermissionConfig) {
        // Returns the service's Observable as it is, without the MainTransformer step that the
        // query methods in the other providers add.
        return service.requestAuthorization(dataPermissionConfig);
    }

    /**
     * 申请健康一体化系统数据读取权限（例如：心率、血压数据等）
     *
     * @param dataPermissionConfig 申请的权限配置
     * @return 申请的结果
     */
    public Observable<MessageResponse> requestAuth(KitDataPermissionConfig dataPermissionConfig) {
        return service.requestAuthorization(dataPermissionConfig);
    }
}
