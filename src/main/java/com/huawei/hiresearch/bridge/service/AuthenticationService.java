/*
 * Signs a user in through the remote auth API and keeps the session and sign-in data in two
 * places: account storage and the ApiClient's in-memory session manager. On success, each sign-in
 * call stores both before it emits. A BridgeServiceException becomes an unsuccessful
 * UserSessionResp instead of an error, and any other error reaches the subscriber unchanged. The
 * getters read the in-memory copy first and fall back to storage, and signOut clears both.
 */
package com.huawei.hiresearch.bridge.service;

import com.huawei.hiresearch.bridge.account.AccountStorage;
import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.SignIn;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.authentication.UserSessionResp;
import com.huawei.hiresearch.bridge.rest.ApiClient;
import com.huawei.hiresearch.bridge.rest.UserSessionInfoManager;
import com.huawei.hiresearch.bridge.rest.api.AuthService;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.util.DefaultTransformer;
import com.huawei.hiresearch.common.log.Logger;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class AuthenticationService {
    private final static String TAG = "Authentication";

    private AccountStorage accountDAO;

    private ApiClient apiClientProvider;

    private AuthService authenticationApi;


    /**
     * A null apiProvider leaves both the client and the auth API unset, and a null dao leaves
     * storage unset.
     */
    public AuthenticationService(ApiClient apiProvider, AccountStorage dao) {
        if (apiProvider != null) {
            this.apiClientProvider = apiProvider;
            this.authenticationApi = apiProvider.getClient(AuthService.class);
        }
        if (dao != null) {
            this.accountDAO = dao;
        }
    }

    public Observable<UserSessionResp> signInByHWAccountInfo(HWSignIn signIn) {
        // The session is stored before the response is emitted, so by the time a subscriber gets
        // it, getUserSessionInfo already returns it.
        return authenticationApi.signInWithHwAccount(signIn)
                .flatMap(userSessionInfo -> {
                    this.holdUserInfo(signIn, userSessionInfo);
                    return Observable.just(new UserSessionResp().setData(userSessionInfo)).cache();
                })
                .onErrorResumeNext(error -> {
                    Logger.e(TAG, "signInByHWAccountInfo", "sign in huaweiw acount failed.", error);
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) error;
                        return Observable.just(new UserSessionResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    } else {
                        return Observable.error(error);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * Same flow as signInByHWAccountInfo, against the signInWithMobile endpoint.
     */
    public Observable<UserSessionResp> signInByMobile(MobileSignIn signIn) {

        return authenticationApi.signInWithMobile(signIn)
                .flatMap(userSessionInfo -> {
                    this.holdUserInfo(signIn, userSessionInfo);
                    return Observable.just(new UserSessionResp().setData(userSessionInfo)).cache();
                })
                .onErrorResumeNext(error -> {
                    Logger.e(TAG, "signInByMobile", "sign in mobile acount failed.", error);
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) error;
                        return Observable.just(new UserSessionResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    } else {
                        return Observable.error(error);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * Same flow as signInByHWAccountInfo, against the signInWithHwMobile endpoint.
     */
    public Observable<UserSessionResp> signInByMobileWithHWAccount(HWMobileSignIn signIn) {

        return authenticationApi.signInWithHwMobile(signIn)
                .flatMap(userSessionInfo -> {
                    this.holdUserInfo(signIn, userSessionInfo);
                    return Observable.just(new UserSessionResp().setData(userSessionInfo)).cache();
                })
                .onErrorResumeNext(error -> {
                    Logger.e(TAG, "signInByMobileWithHWAccount", "sign in mobile with hwacount failed.", error);
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) error;
                        return Observable.just(new UserSessionResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    } else {
                        return Observable.error(error);
                    }
                })
                .compose(new DefaultTransformer<>());
    }

    /**
     * Picks the endpoint from the runtime type of signIn, checked in the order shown. For any
     * other SignIn type it returns null instead of an Observable, so callers must check for null;
     * otherwise the flow matches the typed sign-in methods.
     */
    public Observable<UserSessionResp> signIn(final SignIn signIn) {
        Observable<UserSessionInfo> resp;
        if (signIn instanceof HWSignIn) {
            resp = authenticationApi.signInWithHwAccount((HWSignIn) signIn);
        } else if (signIn instanceof MobileSignIn) {
            resp = authenticationApi.signInWithMobile((MobileSignIn) signIn);
        } else if (signIn instanceof HWMobileSignIn) {
            resp = authenticationApi.signInWithHwMobile((HWMobileSignIn) signIn);
        } else {
            return null;
        }

        return resp
                .flatMap((Function<UserSessionInfo, ObservableSource<UserSessionResp>>) s -> {
                    this.holdUserInfo(signIn, s);
                    return Observable.just(new UserSessionResp().setData(s)).cache();
                })
                .onErrorResumeNext(error -> {
                    Logger.e(TAG, "signInByMobileWithHWAccount", "sign in failed.", error);
                    if (error instanceof BridgeServiceException) {
                        BridgeServiceException exception = (BridgeServiceException) error;
                        return Observable.just(new UserSessionResp(exception.getStatusCode(), exception.getCode(),
                                exception.getMessage(), false)).cache();
                    } else {
                        return Observable.error(error);
                    }
                })
                .compose(new DefaultTransformer<>());

    }

    /**
     * Writes storage first, then the in-memory manager if the ApiClient has one. The SignIn is
     * saved alongside the session so that getSign can return it later.
     */
    private void holdUserInfo(SignIn signInInfo, UserSessionInfo sessionInfo) {
        accountDAO.setSignIn(signInInfo);
        accountDAO.setSession(sessionInfo);
        UserSessionInfoManager sessionInfoProvider = this.apiClientProvider.getUserSessionInfoProvider();
        if (sessionInfoProvider != null) {
            sessionInfoProvider.setSession(sessionInfo);
            sessionInfoProvider.setSignIn(signInInfo);
        }
    }

    /**
     * The in-memory session wins. Storage is read when there is no manager or the manager holds no
     * session, and the result may still be null, which getHealthCode and isConsented allow for.
     */
    public UserSessionInfo getUserSessionInfo() {
        UserSessionInfoManager sessionInfoProvider = this.apiClientProvider.getUserSessionInfoProvider();
        if (sessionInfoProvider != null) {
            UserSessionInfo userData = sessionInfoProvider.getSession();
            if (userData != null) {
                return userData;
            }
        }

        return this.accountDAO.getSession();
    }

    /**
     * Lets a caller install a session obtained elsewhere, stored by the same rules as a sign-in.
     */
    public void setUserSessionInfo(SignIn signInInfo, UserSessionInfo sessionInfo) {
        this.holdUserInfo(signInInfo, sessionInfo);
    }

    public String getHealthCode() {
        UserSessionInfo userdata = this.getUserSessionInfo();
        return ((userdata == null) ? null : userdata.getHealthCode());
    }

    /**
     * Same precedence as getUserSessionInfo: the manager's SignIn if there is one, otherwise the
     * stored one.
     */
    public SignIn getSign() {
        SignIn signIn = null;
        if (this.apiClientProvider.getUserSessionInfoProvider() != null) {
            signIn = this.apiClientProvider.getUserSessionInfoProvider().getSignIn();
        }
        if (signIn == null) {
            return this.accountDAO.getSignIn();
        }
        return signIn;
    }

    /**
     * Clears the in-memory copy by setting both values to null, and the stored copy through
     * clearSignIn and clearSession; it skips whichever holder is absent.
     */
    public void signOut() {
        if (this.apiClientProvider.getUserSessionInfoProvider() != null) {
            this.apiClientProvider.getUserSessionInfoProvider().setSession(null);
            this.apiClientProvider.getUserSessionInfoProvider().setSignIn(null);
        }
        if (this.accountDAO != null) {
            this.accountDAO.clearSignIn();
            this.accountDAO.clearSession();
        }
    }

    /**
     * Reports false whenever neither the manager nor storage has a session.
     */
    public boolean isConsented() {
        UserSessionInfo userdata = this.getUserSessionInfo();
        return ((userdata == null) ? false : userdata.getConsented());
    }

    public AuthService getAuthenticationApi() {
        return authenticationApi;
    }
}
