// Stand-in for the research-platform SDK's ApiClient (not served): Retrofit/OkHttp client factory.
package com.huawei.hiresearch.bridge.rest;

import com.huawei.hiresearch.bridge.config.BridgeConfig;
import com.huawei.hiresearch.bridge.config.HttpClientConfig;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.interceptors.AuthenticatorInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.ErrorResponseInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.HeaderInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.LoggingInterceptor;
import com.huawei.hiresearch.bridge.rest.interceptors.WarningHeaderInterceptor;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Route;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit APIs of one project against BridgeConfig's base URL. Every client sends the
 * SDK headers and turns error responses into BridgeServiceException; the "with interceptors"
 * clients also carry the user's session token in SESSION_HEADER, signing in again or refreshing
 * through the session provider when needed and once more when the server answers 401.
 */
public class ApiClient {
    public static final String SESSION_HEADER = "Bridge-Session";

    private final BridgeConfig bridgeConfig;
    private final HttpClientConfig httpClientConfig;
    private volatile UserSessionInfoManager userSessionInfoManager;
    private OkHttpClient baseClient;

    public ApiClient(BridgeConfig bridgeConfig, HttpClientConfig httpClientConfig) {
        this.bridgeConfig = bridgeConfig;
        this.httpClientConfig = httpClientConfig == null ? new HttpClientConfig() : httpClientConfig;
    }

    public void setSessionProviders(UserSessionInfoManager userSessionInfoManager) {
        this.userSessionInfoManager = userSessionInfoManager;
    }

    public UserSessionInfoManager getUserSessionInfoProvider() {
        return userSessionInfoManager;
    }

    /**
     * An API without the session token, for signing in.
     */
    public <T> T getClient(Class<T> service) {
        return retrofit(base(), true).create(service);
    }

    public <T> T getClientWithInterceptors(Class<T> service) {
        return retrofit(withSession(), true).create(service);
    }

    /**
     * Like getClientWithInterceptors but without the JSON converter (raw bodies only).
     */
    public <T> T getClientWithInterceptorsNoConvertor(Class<T> service) {
        return retrofit(withSession(), false).create(service);
    }

    private synchronized OkHttpClient base() {
        if (baseClient == null) {
            HttpClientConfig c = httpClientConfig;
            baseClient = new OkHttpClient.Builder()
                    .connectTimeout(c.getConnectTimeout(), c.getTimeUnit())
                    .readTimeout(c.getReadTimeout(), c.getTimeUnit())
                    .writeTimeout(c.getWriteTimeout(), c.getTimeUnit())
                    .addInterceptor(new ErrorResponseInterceptor())
                    .addInterceptor(new HeaderInterceptor(bridgeConfig.getUserAgent(),
                            bridgeConfig.getAcceptLanguage(), bridgeConfig.getProjectCode()))
                    .addInterceptor(new WarningHeaderInterceptor())
                    .addInterceptor(new LoggingInterceptor())
                    .build();
        }
        return baseClient;
    }

    private OkHttpClient withSession() {
        SessionInterceptor session = new SessionInterceptor();
        return base().newBuilder().addInterceptor(session).authenticator(session).build();
    }

    private Retrofit retrofit(OkHttpClient client, boolean convert) {
        String url = bridgeConfig.getBaseUrl();
        Retrofit.Builder builder = new Retrofit.Builder()
                .baseUrl(url.endsWith("/") ? url : url + "/")
                .client(client)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create());
        if (convert) {
            builder.addConverterFactory(GsonConverterFactory.create(GsonUtils.GSON));
        }
        return builder.build();
    }

    /**
     * Puts the current session token on each request; on a 401 for that token signs in again
     * (once) and repeats the request with the new token.
     */
    private class SessionInterceptor implements AuthenticatorInterceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            UserSessionInfoManager manager = userSessionInfoManager;
            UserSessionInfo session = manager == null ? null : manager.retrieveSession();
            if (session == null || session.getSessionToken() == null) {
                return chain.proceed(request);
            }
            return chain.proceed(request.newBuilder().header(SESSION_HEADER, session.getSessionToken()).build());
        }

        @Override
        public Request authenticate(Route route, Response response) throws IOException {
            UserSessionInfoManager manager = userSessionInfoManager;
            if (manager == null || response.priorResponse() != null) {
                return null;
            }
            UserSessionInfo current;
            synchronized (manager) {
                current = manager.getSession();
                String sent = response.request().header(SESSION_HEADER);
                // another call may already have renewed the token that was refused
                if (current == null || sent == null || sent.equals(current.getSessionToken())) {
                    manager.setSession(null);
                }
                current = manager.retrieveSession();
            }
            if (current == null || current.getSessionToken() == null) {
                return null;
            }
            return response.request().newBuilder().header(SESSION_HEADER, current.getSessionToken()).build();
        }
    }
}
