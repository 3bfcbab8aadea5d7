/*
 * Carries a network error for the common HTTP layer: whether it is a network error or a token
 * error, plus a code and message. All four values are fixed at construction, with no setters.
 */
package com.demo.respiratoryhealthstudy.model;

import com.misanix.common.http.ErrorMsg;

public class NetErrorMsg implements ErrorMsg {

    private boolean isNetError;
    private boolean isTokenError;
    private int code;
    private String msg;

    public NetErrorMsg(boolean isNetError,boolean isTokenError, int code, String msg) {
        this.isNetError=isNetError;
        this.isTokenError = isTokenError;
        this.code = code;
        this.msg = msg;
    }

    @Override
    public boolean isNetworkError() {
        return isNetError;
    }

    @Override
    public boolean isTokenError() {
        return isTokenError;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        return msg;
    }

}
