/*
 * Numeric error codes. The protected constructor lets classes such as BaseResponseBean extend it
 * and use the constants unqualified.
 */
package com.misanix.common.http;

public class ErrorCode {
    /**
     * HTTP请求错误
     */
    public static final int HTTP_ERROR = 10001;
    /**
     * 解析JSON出错
     */
    public static final int JSON_ERROR = 10000;
    /**
     * token过期的错误码码
     */
    public static final int TOKEN_ERROR = 403;

    public static final int TOKEN_EMPTY_ERROR = 401;

    protected ErrorCode() {
    }
}
