/*
 * Declares the Retrofit endpoints for signing in and refreshing a session, each answered with a
 * UserSessionInfo. The three sign-in paths are each declared twice, once returning an RxJava
 * Observable and once returning a Call. Callers can therefore subscribe reactively or execute or
 * enqueue the same POST directly. The paths are relative and resolve against the Retrofit
 * instance's base URL.
 */
package com.huawei.hiresearch.bridge.rest.api;

import com.huawei.hiresearch.bridge.model.authentication.HWMobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.HWSignIn;
import com.huawei.hiresearch.bridge.model.authentication.MobileSignIn;
import com.huawei.hiresearch.bridge.model.authentication.RefreshAppUserAuthReq;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AuthService {

    @POST("authservice/v1/auth/mobileSignInWithHwAccount")
    Observable<UserSessionInfo> signInWithHwMobile(@Body HWMobileSignIn signIn);

    @POST("authservice/v1/auth/hwAccountSignIn")
    Observable<UserSessionInfo> signInWithHwAccount(@Body HWSignIn signIn);

    @POST("authservice/v1/auth/mobileSignIn")
    Observable<UserSessionInfo> signInWithMobile(@Body MobileSignIn signIn);

    @POST("authservice/v1/auth/refresh")
    Call<UserSessionInfo> refreshSession(@Body RefreshAppUserAuthReq req, @Header("Health-Code") String healthCode);

    /**
     * Same path and body as signInWithHwMobile; only the return type differs.
     */
    @POST("authservice/v1/auth/mobileSignInWithHwAccount")
    Call<UserSessionInfo> signInWithHwMobileCall(@Body HWMobileSignIn signIn);

    @POST("authservice/v1/auth/hwAccountSignIn")
    Call<UserSessionInfo> signInWithHwAccountCall(@Body HWSignIn signIn);

    @POST("authservice/v1/auth/mobileSignIn")
    Call<UserSessionInfo> signInWithMobileCall(@Body MobileSignIn signIn);

}
