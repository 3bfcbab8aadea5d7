/*
 * Shows the phone-number usage statement as a titled toolbar screen. The title comes from a string
 * resource and the body from a fixed layout, with no event bus subscription and no status-bar
 * fitting.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;

/**
 * 功能描述：手机号码使用声明
 */
public class PhoneStatementActivity extends ToolbarActivity {
    /**
     * Static page: all content is in activity_phone_statement, so the data, view and listener
     * hooks stay empty.
     */
    @Override
    protected String getActivityTitle() {
        return getString(R.string.phone_statement);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_phone_statement;
    }

    @Override
    protected boolean useEventBus() {
        // Returns false, as this page neither posts nor handles events.
        return false;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initListener() {

    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }
}
