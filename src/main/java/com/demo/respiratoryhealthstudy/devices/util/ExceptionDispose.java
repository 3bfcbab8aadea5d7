/*
 * Turns failure codes from device transactions into user-facing handling on the given activity.
 * The six public entry points differ only in the tag they log: each extracts the code and message,
 * logs them, and passes the code to checkGeneralException. That switch shows a confirm dialog
 * leading to jumpToHwHealth for codes 3, 4, 7 and 15. For codes 2 and 14 it calls
 * jumpToAppByScheme, guarded against opening twice. For a group of other codes it toasts an error
 * that depends on connectivity, and it leaves any other code unhandled.
 */
package com.demo.respiratoryhealthstudy.devices.util;

import android.app.Activity;
import android.content.DialogInterface;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.main.dialog.ConnectDialog;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ToastUtils;

/**
 * 类描述：资源异常处理
 */
public abstract class ExceptionDispose {

    private static final String TAG = ExceptionDispose.class.getSimpleName();

    /**
     * True from the moment codes 2 or 14 call jumpToAppByScheme until its dismiss listener runs.
     * It is read and written only under lockObj.
     */
    private static boolean NOT_INSTALL_HEALTH_APP_DIALOG_SHOWING = false;
    /**
     * Monitor for the flag above; the dismiss listener takes it too before clearing the flag.
     */
    private static final Object lockObj = new Object();

    public static void disposeCheckException(Activity topActivity, DeviceTransaction.TransactionException e) {
        int exceptionCode = e.getCode();
        String message = e.getMessage();
        LogUtils.e(TAG, "disposeCheckException -> [code = " + exceptionCode + ",msg = " + message + "]");
        // The boolean telling whether the code was handled is ignored here and in the other five
        // entry points, so a code outside the switch produces only the log line.
        checkGeneralException(topActivity, exceptionCode);
    }

    public static void disposeRequestException(Activity topActivity, DeviceTransaction.TransactionException e) {
        int exceptionCode = e.getCode();
        String message = e.getMessage();
        LogUtils.e(TAG, "disposeRequestException -> [code = " + exceptionCode + ",msg = " + message + "]");
        checkGeneralException(topActivity, exceptionCode);
    }

    public static void disposeGetRemoteWatchException(Activity topActivity, DeviceTransaction.TransactionException e) {
        int exceptionCode = e.getCode();
        String message = e.getMessage();
        LogUtils.e(TAG, "disposeGetRemoteWatchException -> [code = " + exceptionCode + ",msg = " + message + "]");
        checkGeneralException(topActivity, exceptionCode);
    }

    public static void disposeGetWatchException(Activity topActivity, DeviceTransaction.TransactionException e) {
        int exceptionCode = e.getCode();
        String message = e.getMessage();
        LogUtils.e(TAG, "disposeGetWatchException -> [code = " + exceptionCode + ",msg = " + message + "]");
        checkGeneralException(topActivity, exceptionCode);
    }

    public static void disposeGetWatchListException(Activity topActivity, DeviceTransaction.TransactionException e) {
        int exceptionCode = e.getCode();
        String message = e.getMessage();
        LogUtils.e(TAG, "disposeGetWatchListException -> [code = " + exceptionCode + ",msg = " + message + "]");
        checkGeneralException(topActivity, exceptionCode);
    }

    public static void disposeOtherListException(Activity topActivity, DeviceTransaction.TransactionException e) {
        int exceptionCode = e.getCode();
        String message = e.getMessage();
        LogUtils.e(TAG, "disposeOtherListException -> [code = " + exceptionCode + ",msg = " + message + "]");
        checkGeneralException(topActivity, exceptionCode);
    }

    /**
     * Returns true when the code matched a case and some UI was shown or launched, and false
     * otherwise. Example: code 4 builds a dialog with the bind_first message whose confirm goes to
     * jumpToHwHealth, while code 9 falls to default and returns false.
     */
    private static boolean checkGeneralException(Activity topActivity, int exceptionCode) {
        switch (exceptionCode) {
            case 3:
                // The anonymous subclass supplies commit, the confirm action: open jumpToHwHealth,
                // then dismiss. The same pattern repeats for codes 4, 7 and 15, with only the
                // message changing.
                ConnectDialog loginFirstDialog = new ConnectDialog(topActivity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(topActivity);
                        dismiss();
                    }
                };
                loginFirstDialog.setMessage(topActivity.getString(R.string.login_first));
                loginFirstDialog.setConfirms(topActivity.getString(R.string.go_to_health_app));
                loginFirstDialog.show();
                return true;
            case 4:
                ConnectDialog bindFirstDialog = new ConnectDialog(topActivity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(topActivity);
                        dismiss();
                    }
                };
                bindFirstDialog.setMessage(topActivity.getString(R.string.bind_first));
                bindFirstDialog.setConfirms(topActivity.getString(R.string.go_to_health_app));
                bindFirstDialog.show();
                return true;
            case 7:
                ConnectDialog agreementFirstDialog = new ConnectDialog(topActivity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(topActivity);
                        dismiss();
                    }
                };
                agreementFirstDialog.setMessage(topActivity.getString(R.string.agree_first));
                agreementFirstDialog.setConfirms(topActivity.getString(R.string.go_to_health_app));
                agreementFirstDialog.show();
                return true;
            case 2:
            case 14:
                // The check and the set happen together under lockObj, so while the flag is true,
                // further code 2 or 14 failures do nothing here and still return true.
                synchronized (lockObj) {
                    if (!NOT_INSTALL_HEALTH_APP_DIALOG_SHOWING) {
                        NOT_INSTALL_HEALTH_APP_DIALOG_SHOWING = true;
                        OpenLinkUtils.jumpToAppByScheme(topActivity,
                                new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        // Clears the flag under the same lock, so the next code 2
                                        // or 14 can call jumpToAppByScheme again.
                                        synchronized (lockObj) {
                                            NOT_INSTALL_HEALTH_APP_DIALOG_SHOWING = false;
                                        }
                                    }
                                });
                    }
                }
                return true;
            case 15:
                ConnectDialog healthAppStartFailDialog = new ConnectDialog(topActivity) {
                    @Override
                    public void commit() {
                        OpenLinkUtils.jumpToHwHealth(topActivity);
                        dismiss();
                    }
                };
                // Unlike the other dialogs, this message is a literal string rather than a
                // resource; it asks the user to open the app manually and try again.
                healthAppStartFailDialog.setMessage("运动健康无法启动，请手动打开运动健康App后重新尝试");
                healthAppStartFailDialog.setConfirms(topActivity.getString(R.string.go_to_health_app));
                healthAppStartFailDialog.show();
                return true;
            case 5:
            case 6:
            case 8:
            case 10:
            case 11:
            case 12:
            case 13:
            case 18:
                // Chooses the toast by connectivity: with a network, the internal-error text
                // asking for a retry; without one, the no_net resource. Example: code 12 while
                // offline shows no_net.
                if (NetworkUtils.isConnected()) {
                    ToastUtils.toastLong("内部错误，请重新尝试");
                } else {
                    ToastUtils.toastLong(topActivity.getString(R.string.no_net));
                }
                return true;
            default:
                break;
        }
        return false;
    }

}
