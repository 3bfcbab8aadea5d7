/*
 * Launch screen that waits briefly and then hands navigation to StartPresenter. The four to...
 * methods implement StartContract.View and open the guide, contract signing, login or main screen.
 * initView attaches the presenter and, after 500 ms, runs start() and finishes this screen.
 * checkPermission gives a storage-permission path through EasyPermissions. With the permission it
 * sets up logging and starts after 400 ms; without it, it asks for the permission, and a denial
 * either opens the settings dialog or exits the app.
 */
package com.demo.respiratoryhealthstudy.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;

import androidx.annotation.NonNull;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivitySignContractBinding;
import com.demo.respiratoryhealthstudy.login.activity.LoginActivity;
import com.demo.respiratoryhealthstudy.login.activity.SignContractActivity;
import com.demo.respiratoryhealthstudy.main.contract.StartContract;
import com.demo.respiratoryhealthstudy.main.presenter.StartPresenter;
import com.demo.respiratoryhealthstudy.manager.ActivityManager;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

public class SplashActivity extends BaseDataBindingActivity<ActivitySignContractBinding> implements
        StartContract.View, EasyPermissions.PermissionCallbacks {

    public static final int REQUEST_TO_GUIDE = 3031;
    public static final int REQUEST_TO_SIGN_CONTRACT = 3032;

    private StartPresenter startPresenter;
    private String[] needPermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Override
    protected boolean fitStatusBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        setStatusBar(Color.parseColor("#F9FAFC"),true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    public void initData(Intent intent) {

    }

    @Override
    public void initView() {
        startPresenter = new StartPresenter();
        startPresenter.attach(this);
        // start() and finish() run together in one task posted to the UI handler after a 500 ms
        // pause.
        HandlerUtils.getInstance().ui(null).postDelayed(() -> {
            startPresenter.start();
            finish();
        },500);
    }

    /**
     * 查询SD卡权限
     */
    @AfterPermissionGranted(10001)
    private void checkPermission() {
        LogUtils.i(TAG, "checkPermission");
        if (EasyPermissions.hasPermissions(this, needPermissions)) {
            LogUtils.init(this);
            LogUtils.initSportDir(this);
            HandlerUtils.getInstance().ui(null).postDelayed(() -> {
                startPresenter.start();
                finish();
            }, 400);
        } else {
            LogUtils.i(TAG, "checkPermission needPermission");
            // The request code 10001 must match the annotation above, or the automatic re-run
            // after a grant does not happen.
            EasyPermissions.requestPermissions(this, getString(R.string.needPermission),
                    10001, needPermissions);
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    @Override
    public void toGuide() {
        // Opened for result with code 3031; toSignContract uses 3032 the same way, while login and
        // main are opened without a request code.
        ActivityUtils.switchForResult(this, UserGuideActivity.class,REQUEST_TO_GUIDE);
    }

    @Override
    public void toSignContract() {
        ActivityUtils.switchForResult(this, SignContractActivity.class,REQUEST_TO_SIGN_CONTRACT);
    }

    @Override
    public void toLogin() {
        ActivityUtils.switchTo(this, LoginActivity.class);
    }

    @Override
    public void toMain() {
        ActivityUtils.switchTo(this, MainActivity.class);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the system result to EasyPermissions, which then calls onPermissionsGranted or
        // onPermissionsDenied and re-runs the annotated method on success.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        LogUtils.e(TAG, "onPermissionsDenied");
        // After "don't ask again" the system no longer shows the request, so the settings dialog
        // is the way back; a plain denial closes the app.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this)
                    .setRationale(getRationale())
                    .build()
                    .show();
        } else {
            ActivityManager.getAppManager().exitApp();
        }
    }

    /**
     * {@link SplashActivity#needPermissions} 为存储，所以需要替换 $1
     *
     * @return 获取dialog提示语
     */
    private String getRationale() {
        // Fills the $1 placeholder of the rationale text with the storage permission label.
        return getString(R.string.rationale).replace("$1", "“存储”");
    }
}
