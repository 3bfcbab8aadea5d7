/*
 * Concrete ErrorMsg carrying a code and a message, used both for parsed server envelopes and for
 * locally created failures. Extending ErrorCode lets it use the code constants unqualified. The
 * two factories build the network-failure and JSON-parse-failure results that the observers pass
 * to callbacks.
 */
package com.misanix.common.http;

public class BaseResponseBean extends ErrorCode implements ErrorMsg {

    private int errorCode;
    private String msg;

    public BaseResponseBean() {
    }

    public BaseResponseBean(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    /**
     * Used by AbsObserver.onError, so every transport failure carries code 10001.
     */
    public static ErrorMsg createHttpErrorMsg() {
        BaseResponseBean response = new BaseResponseBean();
        response.setErrorCode(HTTP_ERROR);
        response.setMsg("网络异常，请稍后重试");
        return response;
    }

    public static ErrorMsg createJsonErrorMsg() {
        BaseResponseBean response = new BaseResponseBean();
        response.setErrorCode(JSON_ERROR);
        response.setMsg("数据解析出错");
        return response;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public String toString() {
        return "BaseResponseBean{" +
                ", errorCode=" + errorCode +
                ", msg='" + msg + '\'' +
                '}';
    }

    @Override
    public boolean isNetworkError() {
        return errorCode == HTTP_ERROR;
    }

    @Override
    public boolean isTokenError() {
        // Only 403 counts here; TOKEN_EMPTY_ERROR, 401, is not treated as a token error.
        return errorCode == TOKEN_ERROR;
    }

    @Override
    public int getCode() {
        return errorCode;
    }

    @Override
    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
