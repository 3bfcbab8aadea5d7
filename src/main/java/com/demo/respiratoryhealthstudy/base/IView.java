package com.demo.respiratoryhealthstudy.base;

import android.content.Context;

/**
 * Contract a presenter uses to drive loading indicators and obtain a Context.
 */
public interface IView {
    /**
     * 显示加载动画
     */
    void showLoading();

    /**
     * 隐藏加载动画
     */
    void dismissLoading();

    /**
     * 获取 View 绑定的 Context 对象
     */
    Context getViewContext();
}
