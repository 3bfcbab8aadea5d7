/*
 * Shows the friends and family account screen: only a title and the activity_friend layout.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;

public class FriendActivity extends ToolbarActivity {

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.friends_family_account);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_friend;
    }

    /**
     * Every initialization hook is empty, so nothing is bound, listened to or loaded; whatever the
     * screen shows comes only from the layout.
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
