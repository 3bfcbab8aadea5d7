/*
 * Help screen for the connect-device question, titled with tv_help_title and showing the
 * activity_help_detail layout.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;

public class HelpDetailActivity extends ToolbarActivity {

    @Override
    protected String getActivityTitle() {
        return getString(R.string.tv_help_title);
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_help_detail;
    }

    /**
     * All setup hooks are empty, so the content comes only from the layout; no data, listeners or
     * event bus subscription are added.
     */
    @Override
    public void initData(Intent savedInstanceState) {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initView() {
    }

    @Override
    public void loadData() {
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
