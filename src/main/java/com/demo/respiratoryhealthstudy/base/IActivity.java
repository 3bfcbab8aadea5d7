package com.demo.respiratoryhealthstudy.base;

import android.content.Intent;

/**
 * Hooks a base activity implements; initData receives the launching Intent, not a saved-state
 * Bundle.
 */
public interface IActivity {

    /**
     * 获取布局
     *
     * @return 布局id
     */
    int getLayoutId();

    /**
     * 初始化数据
     *
     * @param savedInstanceState Intent
     */
    void initData(Intent savedInstanceState);

    /**
     * 是否显示 Toolbar
     */
    boolean showToolbar();

    /**
     * 初始化 View
     */
    void initView();

    /**
     * 加载数据
     */
    void loadData();

    /**
     * 初始化 Listener
     */
    void initListener();
}
