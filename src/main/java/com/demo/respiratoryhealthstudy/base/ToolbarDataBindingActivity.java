/*
 * Data-binding activity base that puts the subclass layout, inflated as a binding, inside the
 * shared toolbar layout. initToolbar assigns mToolbar, mContent and mBinding. setStatusBar and
 * setToolbarColor post toolbar colour changes to the UI thread, so they still work when called
 * before initToolbar has run. Back navigation goes through onBackClick, which subclasses can
 * override.
 */
package com.demo.respiratoryhealthstudy.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.demo.respiratoryhealthstudy.R;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

public abstract class ToolbarDataBindingActivity<T extends ViewDataBinding> extends BaseDataBindingActivity<T> {
    protected Toolbar mToolbar;
    protected FrameLayout mContent;

    @Override
    public int getLayoutId() {
        return R.layout.toolbar_layout;
    }

    @Override
    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean showToolbar() {
        return true;
    }

    @Override
    protected void setStatusBar(int color, boolean showLight) {
        // Inflates a fresh copy of the toolbar layout, whose root must be a LinearLayout, then
        // puts a status-bar-height coloured view at index 0 above the toolbar and makes that the
        // content view.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(this).inflate(getLayoutId(), null);
        View statusBarView = new View(this);
        statusBarView.setLayoutParams(
                new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        BaseCompat.getStatusBarHeight(this)));
        statusBarView.setBackgroundColor(color);
        layout.addView(statusBarView, 0);
        setContentView(layout);
        // These flags let the window draw under the status bar, so the inserted view fills the
        // space behind it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (showLight) {
//            将状态栏图标设置为暗色模式
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // The posted task reads mToolbar only when it runs, so initToolbar must have assigned it
        // by then.
        HandlerUtils.getInstance().ui(null).post(() -> {
            mToolbar.setBackgroundColor(color);
        });
    }

    @Override
    protected void initToolbar() {
        mToolbar = (Toolbar) $(R.id.toolbar);
        mContent = (FrameLayout) $(R.id.fl_content);

        //mContent相当于一个容器，方便在中心添加控件
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(this), getContentId(), null, false);
        mContent.addView(mBinding.getRoot());
        mToolbar.setTitle(getActivityTitle());
        setSupportActionBar(mToolbar);
        //退回按钮
        mToolbar.setNavigationOnClickListener(v -> onBackClick());
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

    }

    /**
     * 动态设置Activity上方toolbar标题
     * */
    protected void setActivityTitle(String title){
        mToolbar.setTitle(title);
    }

    /**
     * 设置Toolbar颜色
     */
    protected void setToolbarColor(int color) {
        LogUtils.e("setToolbarColor");
        // While the toolbar is not yet bound, the call posts itself to the UI thread again and
        // retries, logging each time.
        if (mToolbar == null) {
            HandlerUtils.getInstance().ui(null).post(() -> {
                setToolbarColor(color);
            });
        } else {
            mToolbar.setBackgroundColor(color);
        }
    }

    /**
     * 点击 Toolbar 返回按钮的回调
     */
    protected void onBackClick() {
        finish();
    }

    protected abstract String getActivityTitle();

    protected abstract int getContentId();

}
