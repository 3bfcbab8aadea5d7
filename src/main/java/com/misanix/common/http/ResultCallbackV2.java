package com.misanix.common.http;

/**
 * 这是一个升级接口，主要用于处理特殊情况：
 *
 * 部分失败的情况下，服务器仍然会把有效的数据返回过来（但是会进入onFailure方法中）
 *
 * @param <T> 返回data字段，请求成功情况下的实体类
 * @param <H> 返回data字段，请求失败情况下的实体类
 */
public abstract class ResultCallbackV2<T, H> implements ResultCallback<T> {


    @Override
    public void onBefore() {

    }

    @Override
    public void onAfter() {

    }

    @Override
    public void onError(ErrorMsg errorMsg) {

    }

    /**
     * 请求失败
     *
     * @param data 传入返回的data字段
     */
    public abstract void onFailure(H data);
}
