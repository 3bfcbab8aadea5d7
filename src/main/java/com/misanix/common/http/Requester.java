package com.misanix.common.http;

/**
 * 根据不同的需求，可以定制不同的请求处理器（类库），例如：RxJava、Retrofit、Volley。
 *
 * @param <T> 请求范型
 */
public interface Requester<T> {
    /**
     * 直接发起请求，本次请求含重试机制
     *
     * @param obs
     * @param callback
     */
    void request(T obs, ResultCallback callback);

    /**
     * 直接发起请求，根据情况来判断是否使用重试机制
     *
     * @param obs
     * @param callback
     * @param retry
     */
    void request(T obs, ResultCallback callback, boolean retry);
}
