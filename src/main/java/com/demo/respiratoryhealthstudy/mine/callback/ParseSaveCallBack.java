package com.demo.respiratoryhealthstudy.mine.callback;

/**
 * 功能描述 新增 CallBack
 *
 */
public interface ParseSaveCallBack extends ParseBaseCallBack {
    /**
     * 保存成功
     */
    void onSaveSuccess();

    /**
     * 保存失败
     */
    void onSaveFail();
}
