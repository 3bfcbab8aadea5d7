package com.demo.respiratoryhealthstudy.mine.callback;

import com.demo.respiratoryhealthstudy.base.IView;

/**
 * 功能描述:CallBack基类
 *
 */
public interface ParseBaseCallBack extends IView {

    /**
     * SessionToken 过期时调用
     */
    void onSessionInValid();
}
