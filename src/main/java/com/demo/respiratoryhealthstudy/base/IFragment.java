package com.demo.respiratoryhealthstudy.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Hooks a base fragment implements; initView and initListener receive the inflated root view,
 * annotated non-null.
 */
public interface IFragment {
    /**
     * 获取布局
     *
     * @return 布局id
     */
    int getLayoutId();

    /**
     * 初始化 View
     */
    void initView(@NonNull View view);

    /**
     * 初始化 Listener
     *
     * @param view
     */
    void initListener(@NonNull View view);

    /**
     * 进行网络请求
     */
    void loadData();

    /**
     * 初始化 数据
     */
    void initData(@Nullable Bundle savedInstanceState);
}
