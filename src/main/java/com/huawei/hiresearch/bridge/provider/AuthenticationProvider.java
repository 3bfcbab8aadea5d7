/*
 * Front for sign-in and session handling that forwards every call to an injected
 * AuthenticationService. signIn picks the service method by the runtime type of its argument,
 * while isSignedIn and isExpired combine the stored sign-in and session to answer status queries.
 * Session writes go through setUserSessionInfo or onClearSession, and both pass the current
 * getSign() result along with the session.
 */
package com.huawei.hiresearch.bridge.provider;

import android.content.Context;

import com.google.common.base.Strings;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.service.AuthenticationService;
import com.huawei.hiresearch.common.annotation.SignatureTrace;
import com.huawei.hiresearch.common.aspect.SignatureVerify;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;

public class AuthenticationProvider extends SignatureVerify {

    private static final String MODULE_TAG = "Authentication";

    /**
     * The only backing store; this class keeps no session state of its own, so every read reflects
     * whatever the service currently holds.
     */
    private final AuthenticationService authenticationService;

    public AuthenticationProvider(Context application, AuthenticationService authenticationService) {
        super(application);
        this.authenticationService = authenticationService;
    }

    /**
     * 登陆调用，按登陆参数类型区分华为帐号登陆、手机登陆和华为手机帐号登陆。
     *
     * @param sign 登陆参数
     * @return 用户Token，不支持的登陆类型返回null
     */
    @SignatureTrace
    public Observable<UserSessionResp> signIn(SignIn sign) {
        // Types are tested in the order HWSignIn, MobileSignIn, HWMobileSignIn and the first match
        // wins; a null argument matches none and falls through to return null, so callers must
        // check the returned Observable for null.
        if (sign instanceof HWSignIn) {
            HWSignIn hwSignIn = (HWSignIn)sign;
            Logger.d(MODULE_TAG, "signIn", "huawei account {0} sign in.", hwSignIn.getHwOpenId());
            return authenticationService.signInByHWAccountInfo(hwSignIn);
        } else if (sign instanceof MobileSignIn) {
            Logger.d(MODULE_TAG, "signIn", "mobile account sign in.");
            return authenticationService.signInByMobile((MobileSignIn)sign);
        } else if (sign instanceof HWMobileSignIn) {
            Logger.d(MODULE_TAG, "signIn", "huawei mobile account sign in.");
            return authenticationService.signInByMobileWithHWAccount((HWMobileSignIn)sign);
        }
        return null;
    }

    public void signOut() {
        Logger.d(MODULE_TAG, "signOut", "huawei account signOut.");
        authenticationService.signOut();
    }

    /**
     * 获取用户会话信息
     *
     * @return sessionInfo
     */
    public UserSessionInfo getUserSessionInfo() {
        return authenticationService.getUserSessionInfo();
    }

    /**
     * 保存用户会话信息
     *
     * @param session 用户会话信息
     */
    @SignatureTrace
    public void setUserSessionInfo(UserSessionInfo session) {
        authenticationService.setUserSessionInfo(getSign(), session);
    }

    /**
     * 退出登陆
     */
    @SignatureTrace
    public void onClearSession() {
        // Stores a null session for the current sign-in instead of removing the sign-in itself;
        // once getUserSessionInfo then returns null, isSignedIn reports false and isExpired
        // reports true.
        authenticationService.setUserSessionInfo(getSign(), null);
    }

    @SignatureTrace
    public String getHealthCode() {
        return authenticationService.getHealthCode();
    }

    @SignatureTrace
    public SignIn getSign() {
        return authenticationService.getSign();
    }

    public boolean isSignedIn() {
        // All conditions must hold: a stored sign-in, a stored session, and a session marked
        // authenticated whose token is neither null nor empty; a token of "" counts as signed out.
        if (getSign() == null) {
            return false;
        }
        UserSessionInfo session = getUserSessionInfo();
        if (session == null) {
            return false;
        }
        return session.getAuthenticated() && !Strings.isNullOrEmpty(session.getSessionToken());
    }

    public boolean isExpired() {
        // A missing session counts as expired; otherwise expiry is strictly after expireAt, e.g.
        // with expireAt 1000 a clock reading of 1000 is still valid and 1001 is expired.
        UserSessionInfo session = getUserSessionInfo();
        if (session == null) {
            return true;
        }
        return System.currentTimeMillis() > session.getExpireAt();
    }
}
