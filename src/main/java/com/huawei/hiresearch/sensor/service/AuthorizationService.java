/*
 * Wraps a permission request to the health kit in an Observable that emits one result. The
 * HiResearch config overload builds its config and delegates to the Kit overload. The Kit overload
 * builds its config, reads the read and write permission arrays, and sends the request only when
 * the Observable is subscribed.
 */
package com.huawei.hiresearch.sensor.service;

import android.content.Context;

import com.huawei.hihealthkit.auth.HiHealthAuth;
import com.huawei.hihealthkit.auth.IAuthorizationListener;
import com.huawei.hiresearch.common.model.response.MessageResponse;
import com.huawei.hiresearch.sensor.config.HiResearchDataPermissionConfig;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;
import com.huawei.hiresearch.sensor.service.history.BaseHistoryClient;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 权限申请服务类
 */
public class AuthorizationService extends BaseHistoryClient {

    /**
     * 权限申请构造方法
     *
     * @param context  上下文
     * @param code     唯一码
     */
    public AuthorizationService(Context context, int code) {
        super(context, code);
    }

    /**
     * 申请权限
     *
     * @param kitDataPermissionConfig 权限配置对象
     * @return 申请权限返回对象
     */
    public Observable<MessageResponse> requestAuthorization(HiResearchDataPermissionConfig kitDataPermissionConfig) {
        // A null config returns null, not an empty or error Observable, so callers must check for
        // null before subscribing.
        if (kitDataPermissionConfig == null) {
            return null;
        }
        // Delegates with whatever build() returns, so the permission arrays are read in the Kit
        // overload.
        return requestAuthorization(kitDataPermissionConfig.build());
    }

    /**
     * 申请权限
     *
     * @param kitDataPermissionConfig Kit权限配置对象
     * @return 申请权限返回对象
     */
    public Observable<MessageResponse> requestAuthorization(KitDataPermissionConfig kitDataPermissionConfig) {
        if (kitDataPermissionConfig == null) {
            return null;
        }

        // build() is called before the arrays are read so that getRead and getWrite see the
        // finished config. The arrays are captured once here and reused by every subscription.
        final KitDataPermissionConfig config = kitDataPermissionConfig.build();
        final int[] readPermissions = config.getRead();
        final int[] writePermissions = config.getWrite();

        return Observable.create(new ObservableOnSubscribe<MessageResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<MessageResponse> emitter) {
                // Write permissions come before read permissions in this call. Each new
                // subscription sends a new request.
                HiHealthAuth.requestAuthorization(context, writePermissions, readPermissions, new IAuthorizationListener() {
                    @Override
                    public void onResult(int errorCode, Object errorInfo) {
                        // Any errorCode other than 0 is a failure but still arrives as a normal
                        // response. Code and info are turned into strings, so a null errorInfo
                        // becomes the text "null".
                        MessageResponse response = new MessageResponse(String.valueOf(errorCode), String.valueOf(errorInfo),
                                errorCode == 0);
                        // Exactly one response is emitted and then the stream completes. A failed
                        // request shows up as success false, never through onError.
                        emitter.onNext(response);
                        emitter.onComplete();
                    }
                });
            }
        });
    }
}
