/*
 * Help menu offering two questions, each opening its own help screen. HelpActivity_ViewBinding
 * attaches debouncing click listeners to both views and routes them to onViewClicked, which
 * filters repeated taps and switches on the view id.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;

public class HelpActivity extends ToolbarActivity {


    @OnClick({R.id.question_connect_device, R.id.question_wear_device})
    public void onViewClicked(View view) {
        //防止多次点击
        if (MultiClickFilter.getInstance().mayFilter(view)) return;
        switch (view.getId()) {
            // The wear-device question opens HelpTestActivity and the connect-device question
            // opens HelpDetailActivity; any other id falls through the switch with no action.
            case R.id.question_wear_device:
                ActivityUtils.switchTo(this, HelpTestActivity.class);
                break;
            case R.id.question_connect_device:
                ActivityUtils.switchTo(this, HelpDetailActivity.class);
                break;
        }
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.tv_help_title);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_help;
    }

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
