/*
 * Adds fixed JSON headers and optional identity headers to every request, then passes the rebuilt
 * request on down the OkHttp chain. The three fields are final and set once in the constructor, so
 * every request gets the same values.
 */
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.google.common.base.Strings;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderInterceptor implements Interceptor {

    private final String userAgent;
    private final String acceptLanguage;
    private final String projectCode;

    /**
     * Leaves language and project code null, so only Content-Type, Accept and User-Agent are
     * added.
     */
    public HeaderInterceptor(String userAgent) {
        this(userAgent, null, null);
    }

    public HeaderInterceptor(String userAgent, String acceptLanguage, String projectCode) {
        this.userAgent = userAgent;
        this.acceptLanguage = acceptLanguage;
        this.projectCode = projectCode;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // A null chain is reported as an IOException, the only checked exception intercept may
        // throw.
        if (chain == null) {
            throw new IOException("chain is null");
        }

        Request.Builder builder = chain.request().newBuilder();

        // addHeader appends rather than replaces, so a request that already has one of these
        // headers ends up with two values.
        builder.addHeader("Content-Type", "application/json");
        builder.addHeader("Accept", "application/json");
        // Project-Code is skipped when it is null or empty, whereas User-Agent and Accept-Language
        // are skipped only when null, so an empty string still sends those two headers empty.
        if (!Strings.isNullOrEmpty(projectCode)) {
            builder.addHeader("Project-Code", projectCode);
        }

        if (userAgent != null) {
            builder.addHeader("User-Agent", userAgent);
        }
        if (acceptLanguage != null) {
            builder.addHeader("Accept-Language", acceptLanguage);
        }

        Request newRequest = builder.build();
        return chain.proceed(newRequest);
    }

}
