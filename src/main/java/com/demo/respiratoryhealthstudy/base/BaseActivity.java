package com.demo.respiratoryhealthstudy.base;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.demo.respiratoryhealthstudy.R;
import com.misanix.common.http.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the ButterKnife screens. onCreate runs: content from getLayoutId, status bar,
 * initToolbar (when showToolbar), ButterKnife binding, initData(getIntent()), initView,
 * initListener, loadData. Binding follows initToolbar because ToolbarActivity adds the content
 * there.
 */
public abstract class BaseActivity extends AppCompatActivity implements IActivity, IView,
        EasyPermissions.PermissionCallbacks {

    protected final String TAG = getClass().getSimpleName();

    private final List<BasePresenter> mPresenters = new ArrayList<>();
    private LoadingDialog mLoadingDialog;
    private DialogInterface.OnKeyListener mLoadingKeyListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFullScreen()) {
            BaseCompat.setFullScreen(this);
        }
        setContentView(getLayoutId());
        if (fitStatusBar()) {
            BaseCompat.tintStatusBar(this, Color.WHITE, true);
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
     * True paints the status bar white with dark icons.
     */
    protected boolean fitStatusBar() {
        return false;
    }

    protected boolean isFullScreen() {
        return false;
    }

    /**
     * True registers this activity on the default EventBus for its lifetime.
     */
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

    /**
     * Text of the settings dialog shown after a permanent permission denial.
     */
    public String getRationale() {
        return getString(R.string.rationale);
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
                mLoadingDialog.setOnKeyListener(mLoadingKeyListener);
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

    /**
     * Key listener of the loading dialog, e.g. to let back close it.
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        mLoadingKeyListener = listener;
        if (mLoadingDialog != null) {
            mLoadingDialog.setOnKeyListener(listener);
        }
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Only the system settings can grant a permanently denied permission.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(getRationale()).build().show();
        }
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
