/*
 * Shows the about-period-measurement screen by handing its title string resource and layout to
 * ToolbarDataBindingActivity, with status-bar fitting and the event bus turned off. Every setup
 * hook is empty, so the screen adds no behavior of its own beyond the layout and the base class.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityAboutPeriodMeasurementBinding;

public class AboutPeriodMeasurementActivity extends ToolbarDataBindingActivity<ActivityAboutPeriodMeasurementBinding> {

    @Override
    protected String getActivityTitle() {
        return getString(R.string.page_about_period_measuring_title);
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_about_period_measurement;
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
