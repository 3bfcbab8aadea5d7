// Stand-in for the research-platform SDK's LoggingInterceptor (not served).
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each call's method, url, status and duration at debug level.
 */
public class LoggingInterceptor implements Interceptor {
    private static final String TAG = LoggingInterceptor.class.getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        Logger.d(TAG, "intercept", "{0} {1} -> {2} ({3} ms)", request.method(), request.url(),
                response.code(), System.currentTimeMillis() - start);
        return response;
    }
}
