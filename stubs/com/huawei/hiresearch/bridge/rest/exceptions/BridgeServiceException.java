// Stand-in for the research-platform SDK's BridgeServiceException (not served).
package com.huawei.hiresearch.bridge.rest.exceptions;

/**
 * A call the server answered with an error: HTTP status and the body's code and message. The
 * endpoint (url of the failed request) is given for context only.
 */
public class BridgeServiceException extends RuntimeException {
    private final String code;
    private int statusCode;

    public BridgeServiceException(String code, String message, Throwable cause, String endpoint) {
        super(message, cause);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }
}
