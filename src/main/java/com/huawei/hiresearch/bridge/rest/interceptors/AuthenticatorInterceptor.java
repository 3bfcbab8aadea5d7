package com.huawei.hiresearch.bridge.rest.interceptors;

import okhttp3.Authenticator;
import okhttp3.Interceptor;

/**
 * Authenticator对标准的interceptor的封装
 *
 */
public interface AuthenticatorInterceptor extends Authenticator, Interceptor {
}
