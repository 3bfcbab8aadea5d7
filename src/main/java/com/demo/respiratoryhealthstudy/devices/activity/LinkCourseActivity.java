/*
 * Shows the device connection tutorial screen through ToolbarDataBindingActivity, passing a fixed
 * literal title and the tutorial layout, with status-bar fitting and the event bus turned off. All
 * four setup hooks are empty.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityLinkCourseBinding;

public class LinkCourseActivity extends ToolbarDataBindingActivity<ActivityLinkCourseBinding> {
    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        // The title is a hardcoded literal rather than a string resource, so it does not follow
        // the device locale.
        return "设备连接教程";
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_link_course;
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
    public void loadData() {

    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
