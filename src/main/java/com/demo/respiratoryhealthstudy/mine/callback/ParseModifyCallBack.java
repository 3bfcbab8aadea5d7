/*
 * Adds update success and failure callbacks to the inherited session-expiry callback.
 */
package com.demo.respiratoryhealthstudy.mine.callback;

public interface ParseModifyCallBack extends ParseBaseCallBack {
    /**
     * 更新成功
     */
    void onModifySuccess();

    /**
     * 更新失败
     */
    void onModifyFail();
}
