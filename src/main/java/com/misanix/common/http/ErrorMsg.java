/*
 * Read-only view of a failure passed to ResultCallback.onError: two category checks plus the raw
 * code and message.
 */
package com.misanix.common.http;

public interface ErrorMsg {

    /**
     * 是否是网络错误
     *
     * @return
     */
    boolean isNetworkError();

    /**
     * 是否是token的错误
     *
     * @return
     */
    boolean isTokenError();

    int getCode();

    String getMsg();
}
