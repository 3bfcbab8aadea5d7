/*
 * Shows a static page explaining the infection risk levels. Only the title, the layout and the
 * status-bar and event-bus choices are set, and every loading and setup hook is empty. All content
 * comes from the activity_risk_introduction layout; no data is loaded and no listeners are
 * attached.
 */
package com.demo.respiratoryhealthstudy.home.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;

/**
 * 功能描述：感染风险
 *
 *
 */
public class RiskIntroductionActivity extends ToolbarActivity {
    @Override
    protected String getActivityTitle() {
        return getString(R.string.risk_level);
    }

    @Override
    public void loadData() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_risk_introduction;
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
