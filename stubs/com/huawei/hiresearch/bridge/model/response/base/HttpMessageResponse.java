// Stand-in for the research-platform SDK's HttpMessageResponse (not served).
package com.huawei.hiresearch.bridge.model.response.base;

/**
 * MessageResponse plus the HTTP status of the call it reports on (200 unless set).
 */
public class HttpMessageResponse extends MessageResponse {
    private int statusCode = 200;

    public HttpMessageResponse() {
    }

    public HttpMessageResponse(String code, String message, Boolean success) {
        super(code, message, success);
    }

    public HttpMessageResponse(int statusCode, String code, String message, Boolean success) {
        super(code, message, success);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
