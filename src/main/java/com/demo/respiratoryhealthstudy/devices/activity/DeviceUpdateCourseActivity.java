/*
 * Shows the device update tutorial screen by passing its title string resource and layout to
 * ToolbarDataBindingActivity, with status-bar fitting and the event bus turned off. All four setup
 * hooks are empty, so the screen has no behavior of its own.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityDeviceUpdateCourseBinding;

public class DeviceUpdateCourseActivity extends ToolbarDataBindingActivity<ActivityDeviceUpdateCourseBinding> {

    @Override
    protected String getActivityTitle() {
        return getString(R.string.page_device_update_course_title);
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_device_update_course;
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
