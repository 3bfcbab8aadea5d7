package com.misanix.common.http;

/**
 * 自定义的通用回调，不同的onBefore()和onAfter()处理可派生出新的回调
 *
 * @param <T>
 */
public interface ResultCallback<T> {
    /**
     * 简单抽象结果的回调类
     *
     * @param t
     */
    void onSuccess(T t);
    /**
     * 失败时候的回调
     *
     * @param errorMsg
     */
    void onError(ErrorMsg errorMsg);
    /**
     * 发起请求前的准备工作
     */
    void onBefore();


    /**
     * Called when the request ends, after onSuccess on completion or after onError.
     */
    void onAfter();
}
