/*
 * Gives every screen fragment the shared view plumbing its presenters call: a list of attached
 * presenters, one loading dialog made on demand on the host activity, and permission results
 * routed through EasyPermissions. mActivity, set in onAttach, is the context for the dialog and
 * for getViewContext, so loading calls made before attach do nothing. In onDestroy the dialog is
 * dismissed and every presenter is detached, closing what setPresenter opened.
 */
package com.demo.respiratoryhealthstudy.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Lifecycle;

import com.demo.respiratoryhealthstudy.R;
import com.misanix.common.http.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Base of the screen fragments. initData(getArguments()) runs once in onCreate, so a presenter
 * made there exists before onCreateView; onCreateView inflates getLayoutId and binds
 * ButterKnife; onViewCreated runs initView, initListener and loadData.
 */
public abstract class BaseFragment extends Fragment implements IFragment, IView,
        EasyPermissions.PermissionCallbacks {

    /**
     * Simple name of the runtime subclass, so each screen logs under its own name.
     */
    protected final String tag = getClass().getSimpleName();

    protected Activity mActivity;

    private final List<BasePresenter> mPresenters = new ArrayList<>();
    private LoadingDialog mLoadingDialog;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // A host that is not an Activity makes this cast throw ClassCastException.
        mActivity = (Activity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when no arguments were set. onCreate runs once per instance, so
        // initData is not repeated when the view is rebuilt from the back stack.
        initData(getArguments());
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs for every new view, so loadData repeats each time the view is recreated.
        initView(view);
        initListener(view);
        loadData();
    }

    /**
     * Attaches the presenter to this view; it is detached in onDestroy.
     */
    @SuppressWarnings("unchecked")
    public void setPresenter(BasePresenter presenter) {
        // Duplicates are ignored, so each presenter is attached once and detached once.
        if (presenter != null && !mPresenters.contains(presenter)) {
            presenter.attach(this);
            mPresenters.add(presenter);
        }
    }

    public String getRationale() {
        return getString(R.string.rationale);
    }

    // Callable from any thread: presenters report back from worker threads.
    @Override
    public void showLoading() {
        // A local copy pins the activity for the posted task. Before onAttach there is no
        // activity, and the call is dropped.
        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            // Checked again when the task runs on the UI thread, because the fragment or the
            // activity may have been destroyed after the post.
            if (activity.isFinishing() || activity.isDestroyed()
                    || getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (mLoadingDialog == null) {
                mLoadingDialog = new LoadingDialog(activity);
            }
            // Repeated calls reuse the one dialog and never stack dialogs.
            if (!mLoadingDialog.isShowing()) {
                mLoadingDialog.show();
            }
        });
    }

    @Override
    public void dismissLoading() {
        Activity activity = mActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(() -> {
            if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
        });
    }

    @Override
    public Context getViewContext() {
        return mActivity;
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
        // A permanently denied permission can only be granted from system settings, so this dialog
        // sends the user there.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setRationale(getRationale()).build().show();
        }
    }

    @Override
    public void onDestroy() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
        for (BasePresenter presenter : mPresenters) {
            presenter.detach();
        }
        // Cleared so that a presenter set again later is attached afresh.
        mPresenters.clear();
        super.onDestroy();
    }
}
