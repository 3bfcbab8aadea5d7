/*
 * Shows a device support page built from the launching intent's title, message, image and shop
 * link, and runs a device connection when the connect button is tapped. The button starts a
 * task-stream transaction on a worker handler. It checks the watch permission group and may pause
 * to show a one-time scope guide dialog, which resumes the task. It then requests the permissions
 * and, back on the UI thread, either shows a refusal toast or opens the health app. Failures come
 * back to onFailure with a stage index that picks the matching exception handler, and
 * switchToActivity packs the extras that the other methods read.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.ToolbarDataBindingActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivitySupportDeviceBinding;
import com.demo.respiratoryhealthstudy.devices.util.ExceptionDispose;
import com.demo.respiratoryhealthstudy.main.activity.CustomWebViewActivity;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ToastUtils;

public class SupportDeviceActivity extends ToolbarDataBindingActivity<ActivitySupportDeviceBinding> {
    /**
     * Extra keys that switchToActivity writes and that getActivityTitle and initData read back.
     */
    private static final String KEY_ACTIVITY_TITLE = "key_title";
    private static final String KEY_ACTIVITY_MESSAGE = "key_message";
    private static final String KEY_SHOP_URL = "key_shop_url";
    private static final String KEY_WATCH_IMAGE = "key_watch_image";

    private String title;
    private String message;
    /**
     * Kept so the guide dialog callback can resume the same transaction that paused at the
     * permission check; reassigned on every connect tap.
     */
    private TaskStreamDeviceTransaction deviceTransaction;

    @Override
    protected boolean useEventBus() {
        return false;
    }

    @Override
    protected boolean fitStatusBar() {
        return true;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_support_device;
    }

    @Override
    protected String getActivityTitle() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing or empty title extra falls back to a fixed default, and the result stays
            // in the field for the shop web page.
            title = intent.getStringExtra(KEY_ACTIVITY_TITLE);
            if (TextUtils.isEmpty(title)) {
                //Configure the Toolbar title.
                title = "设备详情";
            }
        }
        return title;
    }

    @Override
    protected void setStatusBar() {
        setStatusBar(getColor(R.color.device_page_bg), true);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData(Intent intent) {
        // 0 is the default when the extra is absent, so only a positive resource id replaces the
        // layout's image.
        int imageRes = intent.getIntExtra(KEY_WATCH_IMAGE, 0);
        if (imageRes > 0) {
            mBinding.watchImage.setImageResource(imageRes);
        }

        message = intent.getStringExtra(KEY_ACTIVITY_MESSAGE);
        mBinding.watchInfo.setText(message);

        mBinding.connectCourse.setOnClickListener(v -> {
            // Read at click time from the launching intent; an empty or missing URL shows a
            // placeholder toast instead of opening the web page.
            String shopUrl = intent.getStringExtra(KEY_SHOP_URL);
            if (TextUtils.isEmpty(shopUrl)) {
                ToastUtils.toastShort("敬请期待");
            } else {
                CustomWebViewActivity.start(this, title, shopUrl, 1);
            }
        });
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initView() {
        mToolbar.setBackgroundColor(getColor(R.color.device_page_bg));

        mBinding.connect.setOnClickListener(v -> {
            // The cast expects DeviceHelper to hand out the task-stream implementation.
            deviceTransaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance()
                    .getDeviceTransaction();

            // Steps are chained in order on the worker handler: bind the watch data engine, begin,
            // check, request, then start with onFailure as the error sink.
            deviceTransaction.taskOn(HandlerUtils.getInstance().work(null))
                    .setDataEngine(WatchHelper.getInstance())
                    .begin()
                    .checkPermissions(WatchHelper.getInstance().getPermissionsGroup(), (permissionsCheckResult) -> {
                        // The permission counts as not granted if either of the first two results
                        // is false, e.g. [true, false] gives true.
                        boolean notGranted = (!permissionsCheckResult[0] || !permissionsCheckResult[1]);
                        LogUtils.e(TAG, Thread.currentThread().getName() + " -> checkPermissions callback:" + notGranted);
                        // The guide appears at most once, because the dialog callback sets the
                        // guide state and later refusals then skip it; it is posted to the UI
                        // handler since this callback runs through the worker handler.
                        if (notGranted && !StateHelper.hasScopeGuide()) {
                            HandlerUtils.getInstance().ui(null).post(this::showPermissionGuideDialog);
                        }
                        // Returns the same condition to the transaction, so it is true exactly
                        // when the guide dialog has been posted and will later call continueTask.
                        return (notGranted && !StateHelper.hasScopeGuide());
                    })
                    .requestPermissions(WatchHelper.getInstance().getPermissionsGroup(), (hasError, grantedPermissions, deniedPermissions) -> {
                        // Toast and navigation are posted back to the UI handler; this callback
                        // always returns false.
                        HandlerUtils.getInstance().ui(null).post(() -> {
                            if (hasError || deniedPermissions.length > 0) {
                                ToastUtils.toastLong("运动健康未授权，无法连接设备，请重新授予。");
                            } else {
                                OpenLinkUtils.jumpToHwHealth(this);
                            }
                        });
                        return false;
                    })
                    .start(this::onFailure);
        });
    }

    private void showPermissionGuideDialog() {
        ShowScopeGuideHelper.getInstance()
                .showGuideView(this, (dialog) -> {
                    // A null dialog leaves the guide state unset and does not resume the task
                    // here.
                    if (dialog != null) {
                        LogUtils.e("showPermissionGuideDialog");
                        AppUtils.setStatusBarLight(this, R.color.bg_white);
                        //记录状态，防止重复显示权限引导弹窗。
                        StateHelper.setHasScopeGuideState();
                        deviceTransaction.continueTask();
                    }
                });
    }

    public void onFailure(int stage, Exception e) {
        DeviceTransaction.TransactionException exception =
                (DeviceTransaction.TransactionException) e;
        // The stage follows the chain order: 0 is the check, 1 the request, 2 and 3 the watch and
        // watch-list lookups; any other value goes to the generic handler, and each case expects a
        // TransactionException.
        switch (stage) {
            case 0:
                ExceptionDispose.disposeCheckException(this, exception);
                break;
            case 1:
                ExceptionDispose.disposeRequestException(this, exception);
                break;
            case 2:
                ExceptionDispose.disposeGetWatchException(this, exception);
                break;
            case 3:
                ExceptionDispose.disposeGetWatchListException(this, exception);
                break;
            default:
                ExceptionDispose.disposeOtherListException(this, exception);
        }
    }

    public static void switchToActivity(Activity activity, String title, String message,
            int imageRes, String shopUrl) {
        Intent intent = new Intent(activity, SupportDeviceActivity.class);
        intent.putExtra(KEY_ACTIVITY_TITLE, title);
        intent.putExtra(KEY_ACTIVITY_MESSAGE, message);
        intent.putExtra(KEY_WATCH_IMAGE, imageRes);
        intent.putExtra(KEY_SHOP_URL, shopUrl);
        // The new-task flag is added to every launch made through this helper.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
