/*
 * Package-private ErrorMsg whose every method reports no error: not a network error, not a token
 * error, code 0 and a null message.
 */
package com.misanix.common.http;

/**
 * 默认的错误类
 */
class ErrorMessage implements ErrorMsg {

    @Override
    public boolean isNetworkError() {
        return false;
    }

    @Override
    public boolean isTokenError() {
        return false;
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String getMsg() {
        return null;
    }
}
