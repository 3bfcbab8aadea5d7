// Stand-in for the research-platform SDK's HttpMessageDataResponse (not served).
package com.huawei.hiresearch.bridge.model.response.base;

/**
 * HttpMessageResponse carrying a payload. Subclasses narrow setData to return themselves.
 */
public class HttpMessageDataResponse<T> extends HttpMessageResponse {
    private T data;

    public HttpMessageDataResponse() {
    }

    public HttpMessageDataResponse(String code, String message, boolean success) {
        super(code, message, success);
    }

    public HttpMessageDataResponse(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    public T getData() {
        return data;
    }

    public HttpMessageDataResponse<T> setData(T data) {
        this.data = data;
        return this;
    }
}
