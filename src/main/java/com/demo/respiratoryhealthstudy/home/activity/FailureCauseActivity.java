/*
 * Shows a static page about why a measurement failed. Only the title, the layout and the
 * status-bar and event-bus choices are set, and every loading and setup hook is left empty. The
 * content comes entirely from the activity_failure_cause layout; no data is loaded and no
 * listeners are attached.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;

/**
 * 功能描述：测量失败原因
 *
 */
public class FailureCauseActivity extends ToolbarActivity {
    @Override
    protected String getActivityTitle() {
        return getString(R.string.fail_cause);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_failure_cause;
    }

    @Override
    protected boolean useEventBus() {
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
