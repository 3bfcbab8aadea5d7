/*
 * Introduction page that the login screen opens when the HiResearch session has no health code or
 * token. Its single join button, kept above the navigation bar, opens the personal info screen and
 * closes this page so back does not return here. The toolbar title is empty and the data and
 * listener hooks do nothing.
 */
package com.demo.respiratoryhealthstudy.login.activity;

import android.content.Intent;
import android.graphics.Color;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseCompat;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityProjectIntroductionBinding;
import com.demo.respiratoryhealthstudy.mine.activity.PersonalInfoActivity;
import com.demo.respiratoryhealthstudy.utils.DensityUtils;

/**
 * 项目介绍页
 */
public class ProjectIntroductionActivity extends ToolbarDataBindingActivity<ActivityProjectIntroductionBinding> {

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_project_introduction;
    }

    @Override
    protected String getActivityTitle() {
        return "";
    }

    @Override
    protected void setStatusBar() {
        setStatusBar(Color.parseColor("#F9FAFC"), true);
    }

    @Override
    protected boolean fitStatusBar() {
        return true;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {
        // The bottom margin is the navigation bar inset plus 32dp, the same spacing the login
        // button uses.
        BaseCompat.fixNavigationBar(this, mBinding.join, (params, bottomInset) -> {
            params.bottomMargin = bottomInset + DensityUtils.dip2Px(32);
        });
        mBinding.join.setOnClickListener(view -> {
            // finish() runs right after starting the next screen, removing this page from the back
            // stack.
            PersonalInfoActivity.create(this);
            finish();
        });
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }
}
