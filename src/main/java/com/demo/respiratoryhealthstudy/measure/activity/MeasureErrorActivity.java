/*
 * Shows a measurement error screen built from the ErrorPackage and MeasureData carried in the
 * launching Intent, then routes the user onward. The route depends on whether the screen was
 * opened by show or by showForGanged. initData unpacks the extras and fills the banner and texts.
 * For error codes that MeasureErrorHelper flags, and only outside the ganged flow, it starts a
 * 30-second countdown that sets hasOvertime under lock; clickIfNotFromGanged reads that flag under
 * the same lock to choose between the overtime dialog and the package's target activity. In the
 * ganged flow, smart devices run a device transaction that checks the current watch, and failures
 * pass through exceptionProxy before the stage-specific ExceptionDispose handler. initView relies
 * on fromGanged, so initData must run before it.
 */
package com.demo.respiratoryhealthstudy.measure.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityMeasureErrorBinding;
import com.demo.respiratoryhealthstudy.devices.util.ExceptionDispose;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.measure.dialog.OverTimeDialog;
import com.demo.respiratoryhealthstudy.measure.model.ErrorPackage;
import com.demo.respiratoryhealthstudy.measure.model.MeasureData;
import com.demo.respiratoryhealthstudy.measure.util.MeasureErrorHelper;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.CountDownHelper;
import com.demo.respiratoryhealthstudy.utils.DialogManager;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;

import java.util.concurrent.TimeUnit;

public class MeasureErrorActivity extends ToolbarDataBindingActivity<ActivityMeasureErrorBinding> {
    /**
     * Intent extra key for the serialized ErrorPackage; show and showForGanged write it and
     * initError reads it back.
     */
    private static final String KEY_PACKAGE = "key_package";
    /**
     * Boolean extra key that only showForGanged sets; when it is absent, fromGanged stays false.
     */
    private static final String KEY_GANGED = "key_ganged";
    /**
     * Monitor shared by the countdown callback, which writes hasOvertime, and
     * clickIfNotFromGanged, which reads it.
     */
    private final Object lock = new Object();

    private CountDownHelper countDownHelper;

    /**
     * Becomes true when the 30-second countdown completes and is never reset, so every later
     * remeasure click shows the overtime dialog.
     */
    private boolean hasOvertime = false;
    private ErrorPackage errorPackage;
    /**
     * Stays -1 when no ErrorPackage arrives; it is still passed to the MeasureErrorHelper checks
     * and sent as restart_type.
     */
    private int code = -1;
    /**
     * Built on the first overtime click and reused on later clicks.
     */
    private OverTimeDialog dialog;
    private boolean fromGanged = false;

    private MeasureData measureData;

    /**
     * Taken from MeasureData; in the ganged flow it decides between restartCheck and a plain
     * return to MainActivity.
     */
    private boolean isSmartDevice;
    private ConnectDialog healthNotLoginDialog;
    private ConnectDialog healthNotStartDialog;
    /**
     * Obtained from DeviceHelper in initData and shared by restartCheck and the exception path,
     * which quits it on failure.
     */
    private DeviceTransaction<Watch> deviceTransaction;

    private ConnectDialog connectDialog;

    /**
     * Keeps a second network dialog from stacking on the first; the dialog's callback clears it.
     */
    private boolean mainNetDisconnectDialogShowing;
    /**
     * Only its last three characters are used, by goHealthInstallApp.
     */
    private String deviceName;

    @Override
    protected boolean fitStatusBar() {
        return false;
    }

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_measure_error;
    }

    @Override
    protected String getActivityTitle() {
        return this.getString(R.string.title_breathe_detection);
    }

    @Override
    public void initData(Intent intent) {
        // Any failure while unpacking closes the screen, including a failed unboxing or a failed
        // cast of the transaction.
        try {
            measureData = MeasureData.unboxing(intent);
            isSmartDevice = measureData.isSmartDevice();
            deviceName = measureData.getDeviceName();
            deviceTransaction = DeviceHelper.getInstance().getDeviceTransaction();
            ((TaskStreamDeviceTransaction) deviceTransaction).setTag(TAG + "_DeviceTransaction");
            initError(intent);
        } catch (Exception e) {
            finish();
        }
    }

    private void initError(Intent intent) {
        // May be null; the views then keep their layout defaults and code stays -1.
        errorPackage = (ErrorPackage) intent.getSerializableExtra(KEY_PACKAGE);
        LogUtils.e(TAG, "error pkg" + (errorPackage == null ? "" : errorPackage.toString()));
        if (errorPackage != null) {
            mBinding.errorImage.setImageResource(errorPackage.getBannerImage());
            mBinding.errorMessage.setText(errorPackage.getWhatHappened());
            mBinding.errorContent.setText(errorPackage.getMessage());
            code = errorPackage.getCode();
        }
        fromGanged = intent.getBooleanExtra(KEY_GANGED, false);
        // The countdown runs only for codes that needCountdown accepts and never in the ganged
        // flow, so hasOvertime stays false there.
        if (MeasureErrorHelper.needCountdown(code) && !fromGanged) {
            countDownHelper = new CountDownHelper(30L, TimeUnit.SECONDS);
            countDownHelper.startCountDown(true, () -> {
                synchronized (lock) {
                    LogUtils.e(TAG, "overtime!");
                    hasOvertime = true;
                }
            });
        }
        // The install check runs after this one, so a code that matched both would end up with the
        // install label.
        if (MeasureErrorHelper.disconnectCode(code)) {
            mBinding.remeasure.setText("查看设备");
        }
        if (MeasureErrorHelper.installAppCode(code)) {
            mBinding.remeasure.setText("前往安装");
        }
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initView() {
        if (fromGanged) {
            mBinding.gangedTip.setVisibility(View.VISIBLE);
        }
        // Opens the guide with the error-page flag set and passes fromGanged as the banner type,
        // so the guide shows device images for the ganged flow; MeasureData is forwarded unchanged
        // and this screen closes.
        mBinding.course.setOnClickListener(view -> {
            Intent intent = new Intent(MeasureErrorActivity.this, MeasureGuideActivity.class);
            intent.putExtra(MeasureGuideActivity.KEY_FROM, true);
            intent.putExtra(MeasureGuideActivity.KEY_BANNER_TYPE, fromGanged);
            MeasureData.boxing(intent, measureData);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        });
        // The handler is chosen once here from fromGanged, so the flag must already have been read
        // from the Intent.
        mBinding.remeasure.setOnClickListener(fromGanged ? this::clickIfFromGanged : this::clickIfNotFromGanged);
    }

    /**
     * Install codes open the health app first; otherwise smart devices re-check the watch, and
     * other devices return to MainActivity with this screen's code as restart_type.
     */
    private void clickIfFromGanged(View view) {
        if (MeasureErrorHelper.installAppCode(this.code)) {
            goHealthInstallApp();
        } else {
            if (isSmartDevice) {
                restartCheck();
            } else {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("restart_type", code);
                MeasureData.boxing(intent, measureData);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Asks the transaction for the current watch in WatchHelper's match set. A missing watch, a
     * NullWatch or a new watch brings up the connect dialog on the UI thread; any other watch goes
     * to CollectGangedActivity with this code as restart_type. Failures go to
     * mainTransactionException.
     */
    private void restartCheck() {
        deviceTransaction.begin()
                .currentWatch(WatchHelper.getInstance().getMatchSet(), watch -> {
                    if (watch == null || watch instanceof NullWatch || WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                        runOnUiThread(() -> {
                            // The dialog is created once and reused; confirming calls showFragment
                            // and then dismisses it.
                            if (connectDialog == null) {
                                connectDialog = new ConnectDialog(MeasureErrorActivity.this) {
                                    @Override
                                    public void commit() {
                                        showFragment();
                                        dismiss();
                                    }
                                };
                            }
                            DialogManager.getInstance().showIfActivityTop(MeasureErrorActivity.this, connectDialog, true);
                        });
                    } else {
                        Intent intent = new Intent(this, CollectGangedActivity.class);
                        intent.putExtra("restart_type", code);
                        MeasureData.boxing(intent, measureData);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                    return false;
                })
                .start((type, e) -> mainTransactionException(type, e));
    }

    /**
     * Returns to MainActivity with restart_type set to the disconnect error's code rather than
     * this screen's code.
     */
    final void showFragment() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("restart_type", MeasureErrorHelper.disconnect().getCode());
        MeasureData.boxing(intent, measureData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    private void mainTransactionException(int stage, DeviceTransaction.TransactionException e) {
        // Ends the transaction before the error is reported.
        deviceTransaction.quit();
        transactionException(stage, e);
    }

    private void transactionException(int stage, DeviceTransaction.TransactionException e) {
        // ExceptionDispose runs only when exceptionProxy has not already shown a dialog. For
        // example, a stage 2 failure with code 15 shows the not-started dialog, and
        // disposeGetWatchException is skipped. Stages 4 and 5, and any stage above 6, fall to the
        // default handler.
        if (!exceptionProxy(deviceTransaction, stage, e)) {
            // stage tells which transaction step failed
            switch (stage) {
                case 0:
                    ExceptionDispose.disposeCheckException(MeasureErrorActivity.this, e);
                    break;
                case 1:
                    ExceptionDispose.disposeRequestException(MeasureErrorActivity.this, e);
                    break;
                case 2:
                    ExceptionDispose.disposeGetWatchException(MeasureErrorActivity.this, e);
                    break;
                case 3:
                    ExceptionDispose.disposeGetWatchListException(MeasureErrorActivity.this, e);
                    break;
                case 6:
                    ExceptionDispose.disposeGetRemoteWatchException(MeasureErrorActivity.this, e);
                    break;
                default:
                    ExceptionDispose.disposeOtherListException(MeasureErrorActivity.this, e);
                    break;
            }
        }
    }

    /**
     * Checks error code 15, then code 3, then connectivity, and returns true whenever one of these
     * cases applies. A code-3 error while offline shows only the login dialog, because the network
     * check is never reached. Both code dialogs are built once and shown again only if they are
     * not already visible.
     */
    public boolean exceptionProxy(DeviceTransaction transaction, int stage, DeviceTransaction.TransactionException e) {
        LogUtils.e(TAG, "=== exceptionProxy ===");
        if (e.getCode() == 15) {
            if (healthNotStartDialog == null) {
                healthNotStartDialog = new ConnectDialog(MeasureErrorActivity.this) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(MeasureErrorActivity.this);
                        dismiss();
                    }
                };
                healthNotStartDialog.setMessage("运动健康无法启动，请手动打开运动健康App后重新尝试");
                healthNotStartDialog.setConfirms(getString(R.string.go_to_health_app));
            }
            if (!healthNotStartDialog.isShowing()) {
                DialogManager.getInstance().showIfActivityTop(this, healthNotStartDialog, true);
            }
            return true;
        } else if (e.getCode() == 3) {
            if (healthNotLoginDialog == null) {
                LogUtils.e(TAG,"healthNotLoginDialog == null");
                healthNotLoginDialog = new ConnectDialog(MeasureErrorActivity.this) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(MeasureErrorActivity.this);
                        dismiss();
                    }
                };
                healthNotLoginDialog.setMessage(getString(R.string.login_first));
                healthNotLoginDialog.setConfirms(getString(R.string.go_to_health_app));
            }
            if (!healthNotLoginDialog.isShowing()) {
                LogUtils.e(TAG,"healthNotLoginDialog.isShowing()"+healthNotLoginDialog.isShowing());
                DialogManager.getInstance().showIfActivityTop(this, healthNotLoginDialog, true);
            }
            return true;
        } else if (!NetworkUtils.isConnected()) {
            if (!mainNetDisconnectDialogShowing) {
                mainNetDisconnectDialogShowing = true;
                // The callback clears the flag, so a later failure can show the network dialog
                // again.
                NetworkUtils.showDialogFragment(this, view -> mainNetDisconnectDialogShowing = false);
            }
            return true;
        }
        return false;
    }

    private void clickIfNotFromGanged(View view) {
        // The whole decision runs under the lock, so hasOvertime cannot change between the check
        // and the navigation.
        synchronized (lock) {
            if (hasOvertime) {
                if (dialog == null) {
                    dialog = new OverTimeDialog(MeasureErrorActivity.this) {
                        @Override
                        public void commit() {
                            dismiss();
                            Intent intent = new Intent(MeasureErrorActivity.this, BreatheDetectionActivity.class);
                            // The overtime restart sends a fixed restart_type of 2 instead of the
                            // stored code.
                            intent.putExtra("restart_type", 2);
                            MeasureData.boxing(intent, measureData);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finish();
                        }
                    };
                }
                dialog.show();
            } else {
                if (countDownHelper != null) {
                    // Stops the countdown so it cannot mark overtime after this screen is left.
                    countDownHelper.stop();
                }
                // Uses the package's target activity when there is one. Without a target, install
                // codes open the health app, and any other code simply closes this screen.
                Class target = errorPackage == null ? null : errorPackage.getTargetActivity();
                if (target != null) {
                    Intent intent = new Intent(this, target);
                    intent.putExtra("restart_type", code);
                    MeasureData.boxing(intent, measureData);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } else {
                    if (MeasureErrorHelper.installAppCode(this.code)) {
                        goHealthInstallApp();
                    }
                }
                finish();
            }
        }
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.e(TAG, "onDestroy");
        // Can be null here, because the countdown is created only for some codes outside the
        // ganged flow.
        if (countDownHelper != null) {
            countDownHelper.stop();
        }
        DialogManager.getInstance().destroy(this);
    }

    private void goHealthInstallApp() {
        // Requires deviceName to have at least three characters, otherwise substring throws. Those
        // last three characters are appended to the deep-link query.
        String tail = deviceName.substring(deviceName.length() - 3);
        String path = "huaweischeme://healthapp/devicemanagement?DeviceType=025&SubMAC=";
        path += tail;
        LogUtils.e(TAG, "path = " + path);
        Uri uri = Uri.parse(path);
        startActivity(new Intent(Intent.ACTION_VIEW, uri));
    }

    /**
     * Normal entry point: no ganged flag is set, so the countdown may start and remeasure uses
     * clickIfNotFromGanged.
     */
    public static void show(Activity activity, ErrorPackage ep,MeasureData measureData) {
        Intent intent = new Intent(activity, MeasureErrorActivity.class);
        intent.putExtra(KEY_PACKAGE, ep);
        MeasureData.boxing(intent,measureData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * Ganged entry point: the flag skips the countdown, reveals the ganged tip and routes
     * remeasure through clickIfFromGanged.
     */
    public static void showForGanged(Activity activity, ErrorPackage ep,MeasureData measureData) {
        Intent intent = new Intent(activity, MeasureErrorActivity.class);
        intent.putExtra(KEY_PACKAGE, ep);
        intent.putExtra(KEY_GANGED, true);
        MeasureData.boxing(intent,measureData);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
