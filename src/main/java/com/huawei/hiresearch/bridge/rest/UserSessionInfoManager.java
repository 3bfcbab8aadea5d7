/*
 * Keeps the current user session in memory, signs in or refreshes it on demand through the
 * AuthService Retrofit API, and copies every change to an optional AccountStorage. retrieveSession
 * is the entry point: with no session it signs in using the stored SignIn, and with an expired
 * session that still has a reauth token and health code it calls refresh. Whenever a session is
 * stored or refreshed, its expiry is moved earlier by aheadForExpire, so the refresh happens
 * before the server's deadline. setSession, setSessionHealthCode, setConsented and a successful
 * refresh all save through holdUserSession. An optional OnRefreshToken listener learns of a
 * refresh success or a consent failure.
 */
package com.huawei.hiresearch.bridge.rest;

import android.text.TextUtils;

import com.google.common.base.Preconditions;
import com.huawei.hiresearch.bridge.account.AccountStorage;
import com.huawei.hiresearch.bridge.listeners.OnRefreshToken;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.RefreshAppUserAuthReq;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.api.AuthService;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.exceptions.ConsentRequiredException;
import com.huawei.hiresearch.bridge.rest.interceptors.ErrorResponseInterceptor;
import com.huawei.hiresearch.common.log.Logger;
import com.huawei.hiresearch.common.manager.ResManager;

import java.io.IOException;

import retrofit2.Call;

public class UserSessionInfoManager {
    private static final String TAG = ErrorResponseInterceptor.class.getSimpleName();

    // treat the session as expired 30 min before the server's expiry time
    private final long aheadForExpire = 1800000L;
    /**
     * This is the login body used by signIn(), and its runtime type decides which sign-in endpoint
     * is called.
     */
    private SignIn signIn;
    /**
     * A null session means nobody is signed in, which makes the next retrieveSession call sign in.
     */
    private UserSessionInfo session;
    private AuthService authenticationApi;
    private OnRefreshToken onRefreshToken;

    public UserSessionInfoManager() {
    }

    public UserSessionInfoManager(SignIn signIn) {
        this.signIn = signIn;
    }

    public UserSessionInfoManager(AuthService authenticationApi) {
        this.authenticationApi = authenticationApi;
    }

    /**
     * Only this constructor demands a non-null API and throws NullPointerException otherwise. The
     * others can leave the API null, and then signIn() does nothing.
     */
    public UserSessionInfoManager(AuthService authenticationApi, SignIn signIn) {
        Preconditions.checkNotNull(authenticationApi);
        this.authenticationApi = authenticationApi;
        this.signIn = signIn;
    }

    /**
     * 用于调服务端登录接口的登录参数。
     * @return SignIn
     */
    public synchronized SignIn getSignIn() {
        return signIn;
    }

    /**
     * 设置用于调服务端登录接口的登录参数。
     * @param signIn 登录参数，也就是报文体的参数。
     */
    public synchronized void setSignIn(SignIn signIn) {
        this.signIn = signIn;
    }

    /**
     * 获取当前sdk持有的UserSessionInfo，
     * 调用时如果发现UserSessionInfo已经过期了，那么调一次刷新token的接口，
     * 如果发现找不到UserSessionInfo则会自动重新登录服务端。
     *
     * @return UserSessionInfo
     * @throws IOException 调登录接口所声明出的IO异常。
     */
    public synchronized UserSessionInfo retrieveSession() throws IOException {
        if (session == null) {
            Logger.i(TAG, "retrieveSession", debugString() + " signing in");
            signIn();
        } else {
            // A refresh happens only when all three conditions hold. For example, a server expiry
            // of 12:00 is stored as 11:30, so a call at 11:45 refreshes. An expired session
            // missing either token is returned unchanged.
            if (session.getExpireAt() <= System.currentTimeMillis() &&
                !TextUtils.isEmpty(session.getReauthToken()) &&
                !TextUtils.isEmpty(session.getHealthCode())) {

                String reauthToken = session.getReauthToken();
                String healthCode = session.getHealthCode();

                // 调刷新session的api刷新当前应用持有的session
                refresh(reauthToken, healthCode);
            }
        }
        // The result can still be null, for instance when no API is set or the SignIn type is
        // unrecognised. It can also be an old session if the refresh hit a consent error.
        return session;
    }

    /**
     * 获取当前sdk中持有的UserSessionInfo，和retrieveSession方法不同，
     * getSession方法并没有登录以及刷新token等逻辑，只是一个getter方法。
     *
     * @return UserSessionInfo
     */
    public synchronized UserSessionInfo getSession() {
        return session;
    }

    /**
     * 设置当前持有的session，并写入存储。
     *
     * @param session
     */
    public synchronized void setSession(UserSessionInfo session) {
        if (session != null) {
            session.getSessionToken();
        }
        Logger.d(TAG, "setSession", debugString());

        // The shift changes the object the caller passed in. For example, a server expireAt of
        // 10,000,000 ms is stored as 8,200,000. A session with a null expireAt is stored without
        // any shift.
        if (session != null && session.getExpireAt() != null) {
            // Presume that the session expires a half-hour earlier than whatever the server has.
            session.setExpireAt(session.getExpireAt() - aheadForExpire);
        }
        // Passing null clears both the in-memory session and, through holdUserSession, the stored
        // copy.
        this.session = session;
        holdUserSession();
    }

    /**
     * 设置session中用户的healthCode。
     *
     * @param healthCode 服务端返回的healthCode
     */
    public synchronized void setSessionHealthCode(final String healthCode) {
        // With no session held, the health code is dropped silently and nothing is saved.
        if (session != null) {
            session.setHealthCode(healthCode);
            holdUserSession();
        }
    }

    public synchronized void setConsented(Boolean isConsented) {
        // As with the health code, the consent flag is lost when no session is held.
        if (session != null) {
            session.setConsented(isConsented);
            holdUserSession();
        }
    }

    /**
     * Call out to the authentication API to update the user session info.
     * @param refreshToken 刷新令牌
     * @param healthCode 用户healthCode
     */
    public void refresh(String refreshToken, String healthCode) {
        try {
            Logger.i(TAG, "refresh", "begin to refresh session.");
            RefreshAppUserAuthReq refreshAppUserAuthReq = new RefreshAppUserAuthReq();
            refreshAppUserAuthReq.setRefreshToken(refreshToken);
            Call<UserSessionInfo> call = authenticationApi.refreshSession(refreshAppUserAuthReq, healthCode);
            // Retrofit's execute() blocks the calling thread until the HTTP response arrives, and
            // body() is null when the response carries no usable body.
            UserSessionInfo session = call.execute().body();
            // A null body, or no current session, leaves everything unchanged and fires no
            // listener callback.
            if (session != null && this.session != null) {
                this.session.setSessionToken(session.getSessionToken());
                // The server's fresh expiry gets the same 30-minute shift that setSession applies.
                this.session.setExpireAt(session.getExpireAt() - aheadForExpire);
                this.session.setReauthToken(session.getReauthToken());
                holdUserSession();
                if (null != onRefreshToken) {
                    onRefreshToken.onSuccess();
                }
            }
        } catch (IOException e) {
            Logger.e(TAG, "refresh", "refreshToken error", e);
            // The IOException is wrapped in a BridgeServiceException with code and status 4401 and
            // a message looked up by that number. Because the method declares no throws clause,
            // this exception is unchecked.
            String errorMessage = ResManager.getString(4401);
            BridgeServiceException exception =
                new BridgeServiceException("4401", errorMessage, e, null);
            exception.setStatusCode(4401);
            throw exception;
        } catch (ConsentRequiredException e) {
            // The consent error is swallowed after notifying onFailure, so the old session stays
            // and the method returns normally.
            Logger.e(TAG, "refresh", "refreshToken consentRequiredException error", e);
            if (null != onRefreshToken) {
                onRefreshToken.onFailure();
            }
        }
    }

    /**
     * 使用当前的登录参数调服务端登录接口，并保存返回的session。
     */
    private void signIn() throws IOException {
        // Because session starts as null, a null or unrecognised SignIn leads to setSession(null),
        // which also clears any stored session.
        UserSessionInfo session = null;
        try {
            // Without an API nothing is called and the session stays null, because retrieveSession
            // calls signIn only when there is no session.
            if (authenticationApi != null) {
                if (signIn instanceof HWSignIn) {
                    HWSignIn signInHW = (HWSignIn) signIn;
                    Call<UserSessionInfo> call = authenticationApi.signInWithHwAccountCall(signInHW);
                    session = call.execute().body();
                } else if (signIn instanceof MobileSignIn) {
                    MobileSignIn signInMobile = (MobileSignIn) signIn;
                    Call<UserSessionInfo> call = authenticationApi.signInWithMobileCall(signInMobile);
                    session = call.execute().body();
                } else if (signIn instanceof HWMobileSignIn) {
                    HWMobileSignIn signInHwMobile = (HWMobileSignIn) signIn;
                    Call<UserSessionInfo> call = authenticationApi.signInWithHwMobileCall(signInHwMobile);
                    session = call.execute().body();
                }

                setSession(session);
            }
        } catch (ConsentRequiredException e) {
            Logger.e(TAG, "signIn", "signIn error.", e);
            // The session carried by the exception is stored in place of a response body, shifted
            // and saved like any other.
            setSession(e.getSession());
        }
    }

    public AuthService getAuthenticationApi() {
        return authenticationApi;
    }

    public void setAuthenticationApi(AuthService authenticationApi) {
        this.authenticationApi = authenticationApi;
    }

    private String debugString() {
        // The hashCode tells this manager instance apart in log lines.
        return "userSessionInfoProvider[" + hashCode() + "]";
    }

    public void setUserAccountDao(AccountStorage userAccountDao) {
        this.userAccountDao = userAccountDao;
    }

    /**
     * The whole in-memory session is written to storage, or storage is cleared when the session is
     * null. Until setUserAccountDao is called, changes stay in memory only.
     */
    private void holdUserSession() {
        if (this.userAccountDao != null) {
            Logger.i(TAG, "holdUserSession", "hold user session.");
            if (this.session != null) {
                this.userAccountDao.setSession(this.session);
            } else {
                this.userAccountDao.clearSession();
            }
        }
    }

    public void setOnRefreshToken(OnRefreshToken onRefreshToken) {
        this.onRefreshToken = onRefreshToken;
    }

    private AccountStorage userAccountDao;
}
