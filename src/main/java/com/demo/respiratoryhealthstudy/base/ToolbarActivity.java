/*
 * Activity base built on the shared toolbar layout. initToolbar inflates the subclass content
 * layout into the frame container, sets the title, and makes navigation finish the activity.
 */
package com.demo.respiratoryhealthstudy.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.demo.respiratoryhealthstudy.R;

public abstract class ToolbarActivity extends BaseActivity {
    public Toolbar mToolbar;
    //FrameLayout 帧布局
    private FrameLayout mContent;
    protected TextView mSave;

    @Override
    public int getLayoutId() {
        return R.layout.toolbar_layout;
    }

    /**
     * 是否全屏
     */

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    protected void initToolbar() {
        mToolbar = (Toolbar) $(R.id.toolbar);
        mContent = (FrameLayout) $(R.id.fl_content);
        mSave = (TextView) $(R.id.save);
        //mData 里面的布局放的是根布局子类
        View mData = LayoutInflater.from(this).inflate(getContentId(), null);
        mContent.addView(mData);
        mToolbar.setTitle(getActivityTitle());
        setSupportActionBar(mToolbar);
        //点击back回退
        mToolbar.setNavigationOnClickListener(view -> finish());
        //状态栏显示深色图标
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 设置mToolbar的标题
     *
     */
    protected abstract String getActivityTitle();

    protected abstract int getContentId();

    @Override
    public boolean showToolbar() {
        return true;
    }


}
