package com.huawei.hiresearch.bridge.rest.interceptors;

import com.huawei.hiresearch.common.log.Logger;

import java.io.IOException;
import java.util.Arrays;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The interceptor logs warnings in response headers.
 *
 */
public class WarningHeaderInterceptor implements Interceptor {
    private final static String TAG = LoggingInterceptor.class.getSimpleName();

    /**
     * The interceptor logs warnings in response headers.
     *
     * @param chain The interceptor chain.
     * @return The response.
     * @throws IOException The exception thrown when the chain is null.
     */
    @Override
    public Response intercept(Chain chain) throws IOException {
        // Null is rejected as IOException because that is the only checked exception intercept may
        // declare.
        if (chain == null) {
            throw new IOException("chain is empty");
        }

        Request request = chain.request();

        // The header is read from the response, so the request must proceed first; the response is
        // returned unchanged.
        Response response = chain.proceed(request);

        // log each "; "-separated entry of the status header
        this.logWarning(response);

        return response;
    }

    private void logWarning(Response response) {
        String warning = response.headers().get("Bridge-Api-Status");
        // A missing or empty header logs nothing. Entries split only on the exact two-character ";
        // ", so "a;b" stays one entry.
        if (warning != null && warning.length() > 0) {
            for (String string : Arrays.asList(warning.trim().split("; "))) {
                Logger.w(TAG, "logWarning", response.request().url().toString() + " " + string);
            }

        }
    }
}
