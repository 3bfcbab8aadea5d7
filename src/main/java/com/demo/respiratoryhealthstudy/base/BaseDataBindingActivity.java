package com.demo.respiratoryhealthstudy.base;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.misanix.common.http.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;

/**
 * Base of the data binding screens. onCreate runs: mBinding from getLayoutId (null when that
 * layout has no binding, as for the toolbar frame), setStatusBar (when fitStatusBar), initToolbar
 * (when showToolbar), ButterKnife binding, initData(getIntent()), initView, initListener,
 * loadData. Permission callbacks are left to the screens.
 */
public abstract class BaseDataBindingActivity<T extends ViewDataBinding> extends AppCompatActivity
        implements IActivity, IView {

    protected final String TAG = getClass().getSimpleName();

    protected T mBinding;

    private final List<BasePresenter> mPresenters = new ArrayList<>();
    private LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            BaseCompat.setFullScreen(this);
        }
        mBinding = DataBindingUtil.setContentView(this, getLayoutId());
        if (fitStatusBar()) {
            setStatusBar();
        }
        if (showToolbar()) {
            initToolbar();
        }
        ButterKnife.bind(this);
        if (useEventBus()) {
            EventBus.getDefault().register(this);
        }
        initData(getIntent());
        initView();
        initListener();
        loadData();
    }

    /**
     * True lets setStatusBar paint the status bar.
     */
    protected boolean fitStatusBar() {
        return true;
    }

    protected void setStatusBar() {
        setStatusBar(Color.WHITE, true);
    }

    /**
     * Paints the status bar with color; showLight asks for dark icons.
     */
    protected void setStatusBar(int color, boolean showLight) {
        BaseCompat.tintStatusBar(this, color, showLight);
    }

    protected boolean isFullScreen() {
        return false;
    }

    @Override
    public boolean showToolbar() {
        return false;
    }

    protected boolean useEventBus() {
        return false;
    }

    protected void initToolbar() {
    }

    public View $(int id) {
        return findViewById(id);
    }

    /**
     * Attaches the presenter to this view; it is detached in onDestroy.
     */
    @SuppressWarnings("unchecked")
    public void addPresenter(BasePresenter presenter) {
        if (presenter != null && !mPresenters.contains(presenter)) {
            presenter.attach(this);
            mPresenters.add(presenter);
        }
    }

    // Callable from any thread: presenters report back from worker threads.
    @Override
    public void showLoading() {
        runOnUiThread(() -> {
            if (isFinishing() || isDestroyed()) {
                return;
            }
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(this);
            }
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        });
    }

    @Override
    public void dismissLoading() {
        runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    protected boolean isLoadingShowing() {
        return mLoadingDialog != null && mLoadingDialog.isShowing();
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        for (BasePresenter presenter : mPresenters) {
            presenter.detach();
        }
        mPresenters.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }
}
