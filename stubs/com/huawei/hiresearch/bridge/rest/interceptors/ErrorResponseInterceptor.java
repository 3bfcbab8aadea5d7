// Stand-in for the research-platform SDK's ErrorResponseInterceptor (not served).
package com.huawei.hiresearch.bridge.rest.interceptors;

import com.google.common.base.Strings;
import com.google.gson.JsonParseException;
import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.rest.exceptions.BridgeServiceException;
import com.huawei.hiresearch.bridge.rest.exceptions.ConsentRequiredException;
import com.huawei.hiresearch.common.utli.gson.GsonUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Turns every non-2xx response into a BridgeServiceException carrying the HTTP status and the
 * body's {"code","message"}. Status 412 (consent required) becomes a ConsentRequiredException
 * with the session fields the body carries.
 */
public class ErrorResponseInterceptor implements Interceptor {
    public static final int CONSENT_REQUIRED = 412;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.isSuccessful()) {
            return response;
        }
        int status = response.code();
        String url = response.request().url().toString();
        String body;
        try (ResponseBody responseBody = response.body()) {
            body = responseBody == null ? "" : responseBody.string();
        }
        ErrorBody error = null;
        try {
            error = GsonUtils.GSON.fromJson(body, ErrorBody.class);
        } catch (JsonParseException e) {
            // not a JSON error body: status and raw text are reported
        }
        String code = error == null || Strings.isNullOrEmpty(error.code) ? String.valueOf(status) : error.code;
        String text = error == null || Strings.isNullOrEmpty(error.message)
                ? (Strings.isNullOrEmpty(body) ? response.message() : body) : error.message;
        BridgeServiceException exception;
        if (status == CONSENT_REQUIRED) {
            UserSessionInfo session = null;
            try {
                session = GsonUtils.GSON.fromJson(body, UserSessionInfo.class);
            } catch (JsonParseException e) {
                // no session in the body
            }
            exception = new ConsentRequiredException(code, text, url, session);
        } else {
            exception = new BridgeServiceException(code, text, null, url);
        }
        exception.setStatusCode(status);
        throw exception;
    }

    private static class ErrorBody {
        String code;
        String message;
    }
}
