/*
 * Runs a two-stage measurement with a connected watch in one screen. It first shows a
 * device-connect page; once deviceAwakened is called it shows a breathing collection page, and
 * after voiceCollectFinished a physiological collection page. Each page is a fragment added once
 * to R.id.content and later only shown or hidden. currentCancelablePresenter tracks the presenter
 * of the stage in progress, so back presses and disconnects can cancel it. Failures arrive through
 * awakenedError, collectFail or the receiver's disconnect, and each opens MeasureErrorActivity; in
 * the foreground that step is stored in foregroundActionRunnable and run from onRestart, because
 * finish() only closes the screen when the app is in the background.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.content.Intent;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseCompat;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityContainerBinding;
import com.demo.respiratoryhealthstudy.measure.contract.Cancelable;
import com.demo.respiratoryhealthstudy.measure.contract.DisconnectObserver;
import com.demo.respiratoryhealthstudy.measure.fragment.BreatheCollectGangedFragment;
import com.demo.respiratoryhealthstudy.measure.fragment.PhysiologicalCollectGangedFragment;
import com.demo.respiratoryhealthstudy.measure.fragment.SmartDeviceConnectFragment;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.util.DataSnapshot;
import com.demo.respiratoryhealthstudy.measure.util.MeasureErrorHelper;
import com.demo.respiratoryhealthstudy.measure.util.MeasureFlagHelper;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class CollectGangedActivity extends ToolbarDataBindingActivity<ActivityContainerBinding> {
    /**
     * Read from the launching intent in initData and passed to every error page and to both
     * collection fragments.
     */
    protected MeasureData mMeasureData;
    /**
     * Flag read by MeasureFlagHelper from the same intent; only the breathing fragment receives
     * it.
     */
    protected int mCollectFlag;
    /**
     * Device name taken from mMeasureData and handed to the connect fragment.
     */
    protected String mWatchName;

    /**
     * Registered with DeviceHelper in initData and unregistered in onDestroy; only disconnect does
     * any work.
     */
    private DeviceStateReceiver mDeviceStateReceiver = new DeviceStateReceiver() {
        @Override
        public void disconnect(Device device) {
            LogUtils.e(CollectGangedActivity.this.TAG, "DeviceStateReceiver.disconnect");
            // The whole reaction is posted to the handler from work(null) instead of running
            // inside the receiver callback.
            HandlerUtils.getInstance().work(null).post(() -> {
                // Cancels the active stage with false, unlike the back press, which passes true.
                if (currentCancelablePresenter != null) {
                    currentCancelablePresenter.cancel(false);
                }
                if (currentObserver != null) {
                    currentObserver.disconnect(device.getName());
                }
                // Drops the cached snapshot so nothing from the interrupted measurement stays in
                // DataSnapshot.
                DataSnapshot.clear();
                // In the foreground the error page is deferred to onRestart, mirroring
                // awakenedError and collectFail.
                if (App.getAppContext().isForeground()) {
                    foregroundActionRunnable = () -> {
                        MeasureErrorActivity.show(CollectGangedActivity.this, MeasureErrorHelper.disconnect(), mMeasureData);
                    };
                } else {
                    MeasureErrorActivity.show(CollectGangedActivity.this, MeasureErrorHelper.disconnect(), mMeasureData);
                }
                // Goes through the overridden finish, so in the foreground the screen stays open
                // until onRestart runs the stored action.
                CollectGangedActivity.this.finish();
            });
        }

        @Override
        public void connectSuccess(Device device) {

        }

        @Override
        public void connectFail(Device device) {

        }
    };
    /**
     * Gates onBackPressed: false while the connect page is waiting, true after the 30-second timer
     * or once the page is hidden.
     */
    private boolean enableFinish = false;
    /**
     * Delay in seconds before back is allowed on the connect page; 30 becomes a 30000 ms
     * postDelayed.
     */
    private int waitSecond = 30;

    /**
     * Told the watch name when the device disconnects; set once, to the connect fragment's
     * presenter.
     */
    private DisconnectObserver currentObserver;
    /**
     * Presenter of the running collection stage; stays null until deviceAwakened, so a back press
     * before then simply closes.
     */
    private Cancelable currentCancelablePresenter;

    private SmartDeviceConnectFragment mDeviceConnectFragment;
    private PhysiologicalCollectGangedFragment mPhysiologicalCollectGangedFragment;
    private BreatheCollectGangedFragment mBreatheCollectGangedFragment;

    @Override
    protected String getActivityTitle() {
        return getString(R.string.measure_guide_tip_1);
    }

    @Override
    public void initData(Intent intent) {
        mMeasureData = MeasureData.unboxing(intent);
        // Both a null result and a failed notNull check lead to the toast branch.
        if (mMeasureData != null && MeasureData.notNull(mMeasureData)) {
            mCollectFlag = MeasureFlagHelper.getFlag(intent);
            // Listening starts only after a valid MeasureData is confirmed, so a rejected intent
            // never registers the receiver.
            DeviceHelper.getInstance().registerReceiver(mDeviceStateReceiver);
            mDeviceStateReceiver.setListenEnable(true);

            mWatchName = mMeasureData.getDeviceName();
            initErrorTask();
            showConnectSmartDevicePage();

            // Must follow showConnectSmartDevicePage, which creates mDeviceConnectFragment on this
            // first call; reading the presenter earlier would hit null.
            currentObserver = mDeviceConnectFragment.getPresenter();
        } else {
            ToastUtils.toastLong("未知错误，请重新尝试");
            // Calls super.finish directly because the overridden finish does nothing while the app
            // is in the foreground.
            super.finish();
        }
    }

    @Override
    public void initView() {
        // The screen stays on for the whole measurement; onDestroy turns this off.
        BaseCompat.setKeepScreenOn(this, true);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void loadData() {

    }

    public void showConnectSmartDevicePage() {
        // Arms the timer that re-enables back after waitSecond seconds; each call schedules
        // another timer.
        HandlerUtils.getInstance().ui(null).postDelayed(() -> enableFinish = true, waitSecond * 1000);

        // Runs before the posted task can fire, so back stays blocked until the delay ends or the
        // page is hidden.
        enableFinish = false;
        if (mDeviceConnectFragment == null) {
            mDeviceConnectFragment = SmartDeviceConnectFragment.create(mWatchName);
            // commitAllowingStateLoss lets the page switch go through even after state has been
            // saved, for example when an error arrives in the background.
            getSupportFragmentManager().beginTransaction().add(R.id.content, mDeviceConnectFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(mDeviceConnectFragment).commitAllowingStateLoss();
        }
    }

    public void hideConnectSmartDevicePage() {
        // Back is allowed as soon as connecting is over, without waiting for the timer.
        enableFinish = true;
        LogUtils.e(TAG, "hideConnectSmartDevicePage");
        if (mDeviceConnectFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mDeviceConnectFragment).commitAllowingStateLoss();
        }
    }

    protected void showBreatheCollectGangedPage() {
        if (mBreatheCollectGangedFragment == null) {
            // Created on first show with the collect flag; later calls just show the same
            // instance.
            mBreatheCollectGangedFragment = BreatheCollectGangedFragment.create(mCollectFlag, mMeasureData);
            getSupportFragmentManager().beginTransaction().add(R.id.content, mBreatheCollectGangedFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(mBreatheCollectGangedFragment).commitAllowingStateLoss();
        }
    }

    protected void hideBreatheCollectGangedPage() {
        if (mBreatheCollectGangedFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mBreatheCollectGangedFragment).commitAllowingStateLoss();
        }
    }

    protected void showPhysiologicalCollectGangedPage() {
        if (mPhysiologicalCollectGangedFragment == null) {
            // Created lazily like the breathing page but without the collect flag.
            mPhysiologicalCollectGangedFragment = PhysiologicalCollectGangedFragment.create(mMeasureData);
            getSupportFragmentManager().beginTransaction().add(R.id.content, mPhysiologicalCollectGangedFragment).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(mPhysiologicalCollectGangedFragment).commitAllowingStateLoss();
        }
    }

    protected void hidePhysiologicalCollectGangedPage() {
        if (mPhysiologicalCollectGangedFragment != null) {
            getSupportFragmentManager().beginTransaction().hide(mPhysiologicalCollectGangedFragment).commitAllowingStateLoss();
        }
    }

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        LogUtils.e(TAG, "onBackPressed");
        // While back is blocked, a short toast is shown instead of closing.
        if (enableFinish) {
            if (currentCancelablePresenter != null) {
                showLoading();
                // A loading indicator covers the cancel; cancelCollect is the method that
                // dismisses it and closes the screen.
                currentCancelablePresenter.cancel(true);
            } else {
                // With no stage started yet there is nothing to cancel, so the screen closes
                // directly, bypassing the foreground check.
                super.finish();
            }
        } else {
            ToastUtils.toastShort("连接过程中无法退出，请耐心等待");
        }
    }

    @Override
    protected void onBackClick() {
        LogUtils.e(TAG, "onBackClick");
        // The toolbar back button follows the same rules as the system back key.
        onBackPressed();
    }

    // While the app is in the foreground, closing is left to onRestart after the pending action runs.
    @Override
    public void finish() {
        if (!App.getAppContext().isForeground()) {
            super.finish();
        }
    }

    /**
     * Deferred error-page step, set by disconnect, awakenedError or collectFail while in the
     * foreground.
     */
    private Runnable foregroundActionRunnable;

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.e(TAG, "onRestart");
        // A plain return to the screen with nothing pending leaves it open.
        if (foregroundActionRunnable != null) {
            LogUtils.e(TAG, "foregroundActionRunnable.run");
            foregroundActionRunnable.run();
            foregroundActionRunnable = null;
            // Cleared before closing so the action runs only once; super.finish is needed because
            // the override would not close in the foreground.
            super.finish();
        }
    }

    public void deviceAwakened() {
        // Hiding the connect page also sets enableFinish, so back works during collection.
        hideConnectSmartDevicePage();
        showBreatheCollectGangedPage();
        // Must follow showBreatheCollectGangedPage, which guarantees the fragment exists before
        // its presenter is read.
        currentCancelablePresenter = mBreatheCollectGangedFragment.getPresenter();
    }

    public void voiceCollectFinished() {
        hideBreatheCollectGangedPage();
        dismissLoading();
        // The title changes from measure_guide_tip_1 to measure_guide_tip_2 for the second stage.
        setActivityTitle(getString(R.string.measure_guide_tip_2));
        showPhysiologicalCollectGangedPage();
        // From here back presses and disconnects cancel the physiological presenter instead of the
        // breathing one.
        currentCancelablePresenter = mPhysiologicalCollectGangedFragment.getPresenter();
    }


    public void awakenedError(int errorCode) {
        ErrorPackage errorPackage;
        String errorName;
        MeasureErrorHelper.openError();
        // Each code maps to one error package plus a log name; for example code 4 selects
        // micCannotUse and logs ERROR_DEVICE_CAN_NOT_RECORDING.
        switch (errorCode) {
            case 0:
                errorPackage = MeasureErrorHelper.smartDeviceNotInstallApp();
                errorName = "ERROR_DEVICE_NOT_INSTALL_APP";
                break;

            case 1:
                errorPackage = MeasureErrorHelper.smartDeviceNotSignAgreement();
                errorName = "ERROR_DEVICE_NOT_AGREE";
                break;

            case 2:
                errorPackage = MeasureErrorHelper.notActive();
                errorName = "ERROR_DEVICE_NOT_ACTIVATE";
                break;

            case 3:
                // Codes 3 and 7 open the same detectionConflictForGanged page and differ only in
                // the logged name.
                errorPackage = MeasureErrorHelper.detectionConflictForGanged();
                errorName = "ERROR_DEVICE_BE_IN_USE";
                break;

            case 4:
                errorPackage = MeasureErrorHelper.micCannotUse();
                errorName = "ERROR_DEVICE_CAN_NOT_RECORDING";
                break;

            case 5:
                errorPackage = MeasureErrorHelper.disconnect();
                errorName = "ERROR_DEVICE_DISCONNECT";
                break;

            case 6:
                errorPackage = MeasureErrorHelper.badData();
                errorName = "ERROR_UNKNOWN";
                break;

            case 7:
                errorPackage = MeasureErrorHelper.detectionConflictForGanged();
                errorName = "ERROR_DETECTION_CONFLICT";
                break;

            case 8:
                errorPackage = MeasureErrorHelper.userCancel();
                errorName = "ERROR_USER_CANCEL";
                break;

            case 9:
                errorPackage = MeasureErrorHelper.openError();
                errorName = "ERROR_OPEN_ERROR";
                break;

            case 10:
                errorPackage = MeasureErrorHelper.timeout();
                errorName = "ERROR_OVERTIME";
                break;

            // 1013 reuses the openError page that code 9 uses, under its own log name.
            case 1013:
                errorPackage = MeasureErrorHelper.openError();
                errorName = "ERROR_SYNC_OVERTIME";
                break;

            // Only codes 0–10 and 1013 are accepted. Any other code throws rather than showing
            // an error page.
            default:
                throw new IllegalStateException("Unexpected value: " + errorCode);
        }
        LogUtils.e(TAG, String.format("awakenedError -> %s,%d", errorName, errorCode));
        if (App.getAppContext().isForeground()) {
            // The lambda captures this copy of the chosen package for use in onRestart.
            ErrorPackage pendingError = errorPackage;
            foregroundActionRunnable = () -> {
                MeasureErrorActivity.showForGanged(this, pendingError, mMeasureData);
            };
        } else {
            MeasureErrorActivity.showForGanged(this, errorPackage, mMeasureData);
        }

        // In the background this closes the screen right after the error page opens; in the
        // foreground it does nothing and onRestart closes it.
        finish();
    }

    public void cancelCollect(boolean canceled) {
        if (canceled) {
            dismissLoading();
            // Any other value of canceled leaves the screen and loading indicator unchanged.
            super.finish();
        }
    }

    /**
     * Maps collectFail codes to the step that opens the matching error page; filled once in
     * initData.
     */
    private Map<Integer, Runnable> errorTask;

    /**
     * Keys 0, 1, 3, 4, 6, 8 to 13, 16, 18 and 19 are filled; codes 1 and 8 both open the badData
     * page.
     */
    private void initErrorTask() {
        errorTask = new HashMap<>();
        errorTask.put(0, () -> {
            LogUtils.e(TAG, "fail : CODE_JNI_ERROR");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.algError(), mMeasureData);
        });
        errorTask.put(1, () -> {
            LogUtils.e(TAG, "fail : CODE_ALG_ERROR");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.badData(), mMeasureData);
        });
        errorTask.put(3, () -> {
            LogUtils.e(TAG, "fail : CODE_BREATHE_ERROR");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.badVoiceForGanged(), mMeasureData);
        });
        errorTask.put(4, () -> {
            LogUtils.e(TAG, "fail : CODE_PHYSIOLOGICAL_ERROR");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.physiologicalForGanged(), mMeasureData);
        });
        errorTask.put(6, () -> {
            LogUtils.e(TAG, "fail : CODE_CONNECT_ERROR");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.disconnect(), mMeasureData);
        });
        errorTask.put(9, () -> {
            LogUtils.e(TAG, "fail : CODE_USER_CANCEL");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.userCancel(), mMeasureData);
        });
        errorTask.put(13, () -> {
            LogUtils.e(TAG, "fail : CODE_NOT_WEAR");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.notWearForGanged(), mMeasureData);
        });
        errorTask.put(11, () -> {
            LogUtils.e(TAG, "fail : CODE_USER_HAND_MOVE");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.handMoveForGanged(), mMeasureData);
        });
        errorTask.put(12, () -> {
            LogUtils.e(TAG, "fail : CODE_ERROR_WAY_OF_WEARING");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.errorWayOfWearingForGanged(), mMeasureData);
        });
        errorTask.put(10, () -> {
            LogUtils.e(TAG, "fail : CODE_DETECTION_CONFLICT");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.detectionConflictForGanged(), mMeasureData);
        });
        errorTask.put(16, () -> {
            LogUtils.e(TAG, "fail : CODE_DEVICE_NO_VALUE");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.deviceNoValue(), mMeasureData);
        });
        errorTask.put(8, () -> {
            LogUtils.e(TAG, "fail : CODE_UNKNOWN");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.badData(), mMeasureData);
        });
        errorTask.put(18, () -> {
            LogUtils.e(TAG, "fail : CODE_OPEN_ERROR");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.openError(), mMeasureData);
        });
        errorTask.put(19, () -> {
            LogUtils.e(TAG, "fail : CODE_OVERTIME");
            MeasureErrorActivity.showForGanged(this, MeasureErrorHelper.timeout(), mMeasureData);
        });
    }

    public void collectFail(int errorCode, boolean canceled) {
        LogUtils.e(TAG, "collectFail:code=" + errorCode);
        // Looks up the step for the code; for example code 7 has no entry, so the key-8 step runs
        // and shows badData.
        foregroundActionRunnable = this.errorTask.get(errorCode);
        if (foregroundActionRunnable == null) {
            // Unknown codes fall back to the CODE_UNKNOWN handler
            foregroundActionRunnable = this.errorTask.get(8);
        }
        // In the background the step runs now; in the foreground it waits in
        // foregroundActionRunnable for onRestart.
        if (!App.getAppContext().isForeground()) {
            foregroundActionRunnable.run();
        }
        // Uses the overridden finish, so closing follows the same foreground rule as the other
        // failure paths.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        // Listening is turned off before unregistering so the receiver stops reacting at once.
        mDeviceStateReceiver.setListenEnable(false);
        DeviceHelper.getInstance().unregisterReceiver(mDeviceStateReceiver);
        // Dropping the reference lets the anonymous receiver, which holds this activity, be
        // released.
        mDeviceStateReceiver = null;
        // Undoes the keep-screen-on set in initView.
        BaseCompat.setKeepScreenOn(this, false);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_container;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }
}
