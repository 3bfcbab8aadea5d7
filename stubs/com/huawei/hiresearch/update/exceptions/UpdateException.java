// Stand-in for the research-platform SDK's UpdateException (not served).
package com.huawei.hiresearch.update.exceptions;

/**
 * A failed update step and its result code.
 */
public class UpdateException extends Exception {
    private final int code;

    public UpdateException(int code, String message) {
        super(message);
        this.code = code;
    }

    public UpdateException(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "UpdateException{code=" + code + ", message=" + getMessage() + "}";
    }
}
