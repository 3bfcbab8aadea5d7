/*
 * Handles a failed device transaction for one activity. It ends the transaction, then lets
 * exceptionProxy handle a few cases with dialogs, and otherwise routes the error to an
 * ExceptionDispose handler chosen by the step that failed. The two health-app dialogs are created
 * lazily once per instance and reused. A flag keeps the offline dialog from being opened
 * repeatedly.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.app.Activity;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.util.ExceptionDispose;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;

public class FastTransactionException {

    private static final String TAG = FastTransactionException.class.getSimpleName();
    private Activity activity;
    private ConnectDialog healthNotStartDialog;
    private ConnectDialog healthNotLoginDialog;
    private DeviceTransaction deviceTransaction;
    /**
     * True from the moment the offline dialog is opened until that dialog's callback clears it.
     * While it is set, further offline failures open nothing.
     */
    private boolean mainNetDisconnectDialogShowing = false;

    public FastTransactionException(Activity activity, DeviceTransaction deviceTransaction) {
        this.activity = activity;
        this.deviceTransaction = deviceTransaction;
    }

    public void transactionException(int step, DeviceTransaction.TransactionException e) {
        // quit comes before any handling, so the transaction is ended even when the error is only
        // shown as a dialog.
        deviceTransaction.quit();
        _transactionException(step, e);
    }

    private void _transactionException(int step, DeviceTransaction.TransactionException e) {
        if (!exceptionProxy(deviceTransaction, step, e)) {
            // Steps 4 and 5, like any unlisted step, fall to the generic handler: step 4 with code
            // 7 while online goes to disposeOtherListException.
            switch (step) {
                case 0:
                    ExceptionDispose.disposeCheckException(activity, e);
                    break;
                case 1:
                    ExceptionDispose.disposeRequestException(activity, e);
                    break;
                case 2:
                    ExceptionDispose.disposeGetWatchException(activity, e);
                    break;
                case 3:
                    ExceptionDispose.disposeGetWatchListException(activity, e);
                    break;
                case 6:
                    ExceptionDispose.disposeGetRemoteWatchException(activity, e);
                    break;
                default:
                    ExceptionDispose.disposeOtherListException(activity, e);
            }

        }
    }

    /**
     * Returns true when it handles the error, which skips the step handlers. Error codes are
     * tested before connectivity, so code 15 or 3 gets its dialog even when offline.
     */
    public boolean exceptionProxy(DeviceTransaction deviceTransaction, int step, DeviceTransaction.TransactionException e) {
        LogUtils.e(TAG, "=== exceptionProxy ===");
        if (e.getCode() == 15) {
            //如果运动健康没有启动
            if (healthNotStartDialog == null) {
                healthNotStartDialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(FastTransactionException.this.activity);
                        dismiss();
                    }
                };
                healthNotStartDialog.setMessage("运动健康无法启动，请手动打开运动健康App后重新尝试");
                healthNotStartDialog.setConfirms(activity.getString(R.string.go_to_health_app));
            }
            if (!healthNotStartDialog.isShowing()) {
                // add is true, so the dialog is also registered with DialogManager under this
                // activity and is dismissed by its stop. The dialog appears only if
                // showIfActivityTop's conditions hold, yet true is returned either way.
                DialogManager.getInstance().showIfActivityTop(activity, healthNotStartDialog, true);
            }
            return true;
        } else if (e.getCode() == 3) {
            //如果运动健康没有登录
            if (healthNotLoginDialog == null) {
                LogUtils.e(TAG, "healthNotLoginDialog == null");
                healthNotLoginDialog = new ConnectDialog(activity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(FastTransactionException.this.activity);
                        dismiss();
                    }
                };
                healthNotLoginDialog.setMessage(activity.getString(R.string.login_first));
                healthNotLoginDialog.setConfirms(activity.getString(R.string.go_to_health_app));
            }
            if (!healthNotLoginDialog.isShowing()) {
                LogUtils.e(TAG, "healthNotLoginDialog.isShowing()" + healthNotLoginDialog.isShowing());
                DialogManager.getInstance().showIfActivityTop(activity, healthNotLoginDialog, true);
            }
            return true;
        } else if (!NetworkUtils.isConnected()) {
            if (!mainNetDisconnectDialogShowing) {
                mainNetDisconnectDialogShowing = true;
                NetworkUtils.showDialogFragment(activity, v -> mainNetDisconnectDialogShowing = false);
            }
            return true;
        }
        return false;
    }

}
