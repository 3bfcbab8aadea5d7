// Stand-in for the HMS common ApiException (not served).
package com.huawei.hms.common;

public class ApiException extends Exception {
    private final int statusCode;

    public ApiException(int statusCode, String message) {
        super(statusCode + ": " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /**
     * Gives the whole message with the status code in front, as built in the constructor, where
     * the HMS class gives only the status text.
     */
    public String getStatusMessage() {
        return getMessage();
    }
}
