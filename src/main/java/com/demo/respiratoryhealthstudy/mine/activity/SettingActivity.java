/*
 * Settings screen that offers logout, a privacy page and leaving the study project, where leaving
 * runs as a chain of asynchronous steps. After two warning dialogs, a watch that is connected and
 * known to WatchHelper is first sent a close command. Then, if the network is up, the local user
 * info is pushed to HiResearch, the newest Parse USER_INFO_BEAN row for the health code is
 * re-saved, and the presenter's quitProject request is sent. The loading indicator shown on the
 * final confirmation stays up until a presenter callback or a no-network branch dismisses it.
 */
package com.demo.respiratoryhealthstudy.mine.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import butterknife.OnClick;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBeanDao;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarActivity;
import com.demo.respiratoryhealthstudy.devices.util.WatchPingHelper;
import com.demo.respiratoryhealthstudy.hireasearch.HiResearchUtils;
import com.demo.respiratoryhealthstudy.manager.DetectDataManager;
import com.demo.respiratoryhealthstudy.mine.contract.IQuitProjectContract;
import com.demo.respiratoryhealthstudy.mine.presenter.QuitProjectPresenter;
import com.demo.respiratoryhealthstudy.model.bean.db.UserInfoBean;
import com.demo.respiratoryhealthstudy.model.db.UserInfoBeanDB;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.InvalidSessionUtils;
import com.demo.respiratoryhealthstudy.utils.LoginOutUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.URLS;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.wearengine.device.Device;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.HiWearKitManager;
import com.obrora.extra.dialog.GeneralDialog;
import com.obrora.extra.dialog.GeneralDialogFactory;

import java.lang.ref.WeakReference;

public class SettingActivity extends ToolbarActivity implements IQuitProjectContract.View {
    private String tag=getClass().getSimpleName();
    private boolean isLoginOut = false;
    private QuitProjectPresenter mPresenter;

    @Override
    protected int getContentId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getActivityTitle() {
        return getString(R.string.tv_mine_settings);
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    public void initData(Intent intent) {
        // The quit steps and quit() all call mPresenter, so initData must run before any click can
        // reach them.
        mPresenter = new QuitProjectPresenter();
        addPresenter(mPresenter);
    }

    @Override
    public void initView() {
    }

    @Override
    public void initListener() {
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onQuitProjectSuccess() {
        LogUtils.i(tag, "onQuitProjectSuccess");
        quit();
    }

    /**
     * Runs in a fixed order: close the loading indicator, have the presenter clear the device, run
     * the local project quit, then show the success toast.
     */
    private void quit() {
        dismissLoading();
        mPresenter.clearDevice();
        LoginOutUtils.quitProject();
        ToastUtils.toastLong(getString(R.string.prompt_quit_project_success));
    }

    @Override
    public void onQuitProjectFail(HttpMessageResponse response) {
        LogUtils.i(tag, "onQuitProjectFail response " + response);
        dismissLoading();
        // When checkSessionStatus returns false for the response code, the method returns without
        // the failure toast; otherwise the toast is shown.
        if(!InvalidSessionUtils.checkSessionStatus(this, response.getCode())){
            return;
        }
        ToastUtils.toastLong(getString(R.string.prompt_quit_project_fail));
    }

    @Override
    public void onQuitProjectError(String errorMsg) {
        LogUtils.i(tag, "onQuitProjectError errorMsg " + errorMsg);
        dismissLoading();
        ToastUtils.toastLong(getString(R.string.prompt_quit_project_fail));
    }

    @OnClick({R.id.tv_logout, R.id.tv_privacy, R.id.tv_quit})
    public void onViewClicked(View view) {
        // Repeated taps that MultiClickFilter rejects are dropped before any dialog or page opens.
        if (MultiClickFilter.getInstance().mayFilter(view)) return;
        switch (view.getId()) {
            case R.id.tv_logout:
                showLoginOutDialog();
                break;
            case R.id.tv_privacy:
                ActivityUtils.switchTo(this, PrivacyActivity.class);
                break;

            case R.id.tv_quit:
                showQuitProjectDialog();
                break;
            default:
                break;
        }
    }

    public void showLoginOutDialog() {
        // When checkNetwork returns true, no dialog opens. The same check runs again on confirm
        // because the network can change while the dialog is open.
        if (NetworkUtils.checkNetwork(this)) {
            return;
        }
        GeneralDialogFactory.createDialog(this, getString(R.string.login_out), getString(R.string.prompt_login_out),
                view -> {
                    if (NetworkUtils.checkNetwork(SettingActivity.this)) {
                        return;
                    }
                    isLoginOut = true;
                    // While DetectDataManager reports an upload in progress, only the loading
                    // indicator is shown and processLoginOut is not called from here.
                    if (DetectDataManager.getInstance().isUploading()) {
                        showLoading();
                        return;
                    }
                    LogUtils.i(tag, "insertUserToParse parse isUploading " + DetectDataManager.getInstance().isUploading());
                    LoginOutUtils.processLoginOut(this);
                },
                view -> isLoginOut = false
        ).show(getFragmentManager(), "LoginOut");
    }


    private void showQuitProjectDialog() {
        if (NetworkUtils.checkNetwork(this)) {
            return;
        }
        // This first dialog cannot be cancelled by touching outside it, and confirming it only
        // opens the second warning; the quit itself starts from showWarningDialog.
        new GeneralDialog.Builder(this)
                .setTitle(R.string.prompt_warn)
                .setMessage(R.string.prompt_be_careful_content)
                .setConfirmText(R.string.text_continue)
                .setCancelable(false)
                .setClickListener(view -> showWarningDialog())
                .create()
                .show(getFragmentManager(), "QuitProjectDialog");
    }

    private void showWarningDialog() {
        GeneralDialogFactory.createDialog(this,
                R.string.prompt_warn,
                R.string.prompt_clear_warning,
                R.drawable.ic_pair_failed,
                view -> {
                    LogUtils.e(TAG, "开始注销");
                    showLoading();
                    final Device device = HiWearKitManager.getInstance().getDevice();
                    // The watch path needs all three conditions: a device exists, it is connected,
                    // and WatchHelper knows it. Otherwise the quit goes straight to the network
                    // check.
                    if (device != null && device.isConnected() && WatchHelper.getInstance().exist(device)) {
                        quitWithDevice(device);
                    } else {
                        LogUtils.e(TAG, "无已连接的设备，走正常流程");
                        if (!NetworkUtils.isConnected()) {
                            dismissLoading();
                            NetworkUtils.showDialogFragment(SettingActivity.this);
                        } else {
                            showLoading();
                            updateUserInfoToHiResearch();
                        }
                    }
                })
                .show(getFragmentManager(), "warningDialog");
    }

    private void quitWithDevice(Device device) {
        LogUtils.e(TAG, "有已连接的设备，尝试下发关闭");
        // Success and error of the close command continue the same way, so a failed close never
        // blocks the quit. Only a missing network stops it, by closing the loading indicator and
        // showing the network dialog.
        WatchPingHelper.closeSmartWatch(new HiWearKitManager.OnSendMsgListener() {
            @Override
            public void onSendMsgSuccess() {
                LogUtils.e(TAG, "下发关闭成功");
                if (!NetworkUtils.isConnected()) {
                    dismissLoading();
                    NetworkUtils.showDialogFragment(SettingActivity.this);
                } else {
                    updateUserInfoToHiResearch();
                }
            }

            @Override
            public void onSendMsgError(int i) {
                LogUtils.e(TAG, "下发关闭失败，直接注销");
                if (!NetworkUtils.isConnected()) {
                    dismissLoading();
                    NetworkUtils.showDialogFragment(SettingActivity.this);
                } else {
                    updateUserInfoToHiResearch();
                }
            }
        });
    }

    /**
     * Re-saves the user's newest USER_INFO_BEAN row, then asks the presenter to quit. Only a connection
     * failure (code 100) stops the quit. No matching row (101) and any other error code still
     * proceed.
     */
    private void quitProject() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("USER_INFO_BEAN");

        query.whereEqualTo(UserInfoBeanDao.Properties.HealthCode.name, UserInfoManager.getInstance().getHealthCode());
        // Sorting newest first makes getFirstInBackground return the most recently updated row for
        // this health code.
        query.orderByDescending("updatedAt");
        // Parse error codes: 101 = no matching object, 100 = connection failed
        query.getFirstInBackground((object, e) -> {
            if (null != object) {
                LogUtils.i(TAG, "parse null != object");
                // The presenter call sits in the save callback and ignores e1, so a failed save
                // still lets the quit go ahead.
                object.saveInBackground(e1 -> {
                    mPresenter.quitProject(URLS.PROJECT_CODE);
                });
            } else if (101 == e.getCode()) {
                LogUtils.i(TAG, "parse 查询无数据");
                mPresenter.quitProject(URLS.PROJECT_CODE);
            } else if (100 == e.getCode()) {
                LogUtils.e(TAG, "parse " + Log.getStackTraceString(e) + e.getCode());
                dismissLoading();
                ToastUtils.toastLong(getString(R.string.prompt_quit_project_fail));
            }else {
                LogUtils.e(TAG, "parse " + Log.getStackTraceString(e) + e.getCode());
                mPresenter.quitProject(URLS.PROJECT_CODE);
            }
        });
    }

    private void updateUserInfoToHiResearch() {
        // Without a local user record, the HiResearch update is skipped and the flow moves
        // straight to the Parse step.
        UserInfoBean userInfoBean = UserInfoBeanDB.getInstance().getUserInfo();
        if (null != userInfoBean) {
            HiResearchUtils.getInstance().updateUserInfo(userInfoBean, true, new MyUploadData(this));
        } else {
            LogUtils.i(tag, "updateUserInfoToHiResearch null == userInfo ");
            quitProject();
        }
    }

    /**
     * Holds the activity only weakly, so a late upload callback does not keep a closed screen
     * alive. If the activity is gone, the quit chain stops there.
     */
    private static class MyUploadData implements HiResearchUtils.UploadData {
        private final WeakReference<SettingActivity> reference;

        public MyUploadData(SettingActivity activity) {
            reference = new WeakReference<>(activity);
        }

        @Override
        public void uploadFail(String errMsg) {
            LogUtils.i("MyUploadData", "uploadFail errMsg " + errMsg);
            // An upload failure is handled exactly like success, so the quit still proceeds to the
            // Parse step.
            uploadSuccess();
        }

        @Override
        public void uploadSuccess() {
            LogUtils.i("MyUploadData", "uploadSuccess  ");
            if (null != reference) {
                SettingActivity activity = reference.get();
                if (activity == null) {
                    return;
                }
                activity.quitProject();
            }
        }
    }
    @Override
    protected boolean fitStatusBar() {
        return false;
    }

}
