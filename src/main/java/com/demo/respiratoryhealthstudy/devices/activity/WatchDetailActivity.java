/*
 * Screen for one paired watch, identified by the UUID passed in its Intent, where the user toggles
 * a capacity switch that sends an on/off command to the watch through WatchDetailsPresenter and
 * HiWearKitManager. A toggle shows a loading state and stores the returned send time; replies then
 * arrive through onSendMsgSuccess, onSendMsgError, onReceiveMsgWithTime, onSuccess or onError,
 * which either persist the switch state via WatchHelper and post a ConfigChangeEvent, or flip the
 * switch back. The autoChange flag marks flips made by code so the checked-change listener does
 * not send again. A DeviceStateReceiver tracks connect and disconnect for the same UUID, and the
 * static launchers build the Intent extras that initData reads.
 */
package com.demo.respiratoryhealthstudy.devices.activity;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.SimplePresenterDBToolbarActivity;
import com.demo.respiratoryhealthstudy.databinding.ActivityWatchDetailBinding;
import com.demo.respiratoryhealthstudy.devices.contract.WatchDetailsContract;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.devices.model.eventbus.ConfigChangeEvent;
import com.demo.respiratoryhealthstudy.devices.model.eventbus.DeleteWatchEvent;
import com.demo.respiratoryhealthstudy.devices.presenter.WatchDetailsPresenter;
import com.demo.respiratoryhealthstudy.devices.util.WatchPingHelper;
import com.demo.respiratoryhealthstudy.home.fragment.HomeFragment;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.MultiClickFilter;
import com.demo.respiratoryhealthstudy.utils.SilentOpenWatchUtil;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.huawei.hiresearch.common.utli.number.HEXUtils;
import com.huawei.wearengine.device.Device;
import com.huawei.wearengine.p2p.Message;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.HiWearConfig;
import com.study.wearlink.HiWearKitManager;
import com.study.wearlink.HiWearParams;
import com.obrora.extra.dialog.GeneralDialogFactory;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;

/**
 * Activity of details
 */
public class WatchDetailActivity extends SimplePresenterDBToolbarActivity<WatchDetailsPresenter, ActivityWatchDetailBinding>
        implements WatchDetailsContract.View {
    /**
     * Intent extra keys written by switchToActivity and both init overloads, and read back in
     * getActivityTitle and initData.
     */
    private static final String KEY_WATCH_UUID = "key_watch_uuid";

    private static final String KEY_ACTIVITY_TITLE = "key_title";

    private static final String KEY_CAPACITY_OPEN = "key_capacity_open";

    private static final String KEY_HAS_CONNECT = "key_has_connect";

    private static final String KEY_ACTIVITY_BANNER = "key_banner";

    private static final String KEY_INIT = "key_init";

    private static final String KEY_IS_SMART_WATCH = "key_is_smart_watch";

    public static final int RESULT_ACTION_DELETE_WATCH = 9002;

    private String deviceName;

    /**
     * True from onStart until onPause; dialogs are only shown while it is true.
     */
    private boolean start;

    /**
     * Set just before the code calls setChecked itself, so the next checked-change callback clears
     * it and returns without sending a command.
     */
    private boolean autoChange = false;
    private boolean isSmartWatch = false;

    private DialogFragment dialogFragment;
    private DialogFragment mayNotPullDeviceServiceDialog;

    private BottomTipDialog installAppDialog;

    private String uuid;

    /**
     * True while the current send was started automatically (first authorisation, or stored-open
     * and connected) rather than by the user; onSuccess, onError and the install dialog's dismiss
     * handler branch on it.
     */
    private boolean autoOpen = false;

    /**
     * Connection state of this watch, seeded from KEY_HAS_CONNECT and then kept current by the
     * receiver; the switch's touch listener blocks changes while it is false.
     */
    private boolean isConnect;

    /**
     * Time value returned by the last setWatchSwitch call, -1 before any send;
     * onReceiveMsgWithTime treats only messages carrying this exact time as the reply to that
     * send.
     */
    private long sendTime = -1;

    /**
     * Follows device connection events; its callbacks update the status text and switch background
     * only when the device UUID matches this screen's uuid.
     */
    private DeviceStateReceiver receiver = new DeviceStateReceiver() {

        @Override
        public void connectSuccess(Device device) {
            if (device.getUuid().equals(uuid)) {
                mBinding.state.setText("已连接");
                isConnect = true;
                mBinding.functionSwitch.setBackground(getDrawable(R.drawable.selector_switch));
                // On reconnect with the switch on, a wake-up is sent; loading stays up until it
                // succeeds or the activity's error handler takes over.
                if (mBinding.functionSwitch.isChecked()) {
                    showLoading();
                    WatchPingHelper.tryWakeup(new HiWearKitManager.OnSendMsgListener() {
                        @Override
                        public void onSendMsgSuccess() {
                            dismissLoading();
                        }

                        @Override
                        public void onSendMsgError(int i) {
                            WatchDetailActivity.this.onSendMsgError(i);
                        }
                    });
                }
            }
        }

        @Override
        public void disconnect(Device device) {
            // Runs before the UUID check, so a disconnect of any device while loading is showing
            // rolls the switch back; code 0 is not 1013, so the user gets the failure toast.
            if (isLoadingShowing()) {
                openError(0);
            }
            if (device.getUuid().equals(uuid)) {
                mBinding.state.setText("未连接");
                isConnect = false;
                mBinding.functionSwitch.setBackground(getDrawable(R.drawable.selector_switch_disconnect));
            }
        }

        @Override
        public void connectFail(Device device) {

        }
    };

    /**
     * Reads the device name from the Intent as both the toolbar title and deviceName, which
     * handleNotInstall later uses to build its link.
     */
    @Override
    protected String getActivityTitle() {
        String title = "";
        Intent intent = getIntent();
        if (intent != null) {
            title = intent.getStringExtra(KEY_ACTIVITY_TITLE);
            deviceName = title;
            // An empty name toasts and finishes the screen; the empty value is still returned as
            // the title.
            if (TextUtils.isEmpty(title)) {
                ToastUtils.toastShort("开启失败，设备名称无效，请重新尝试");
                finish();
            }
        }
        return deviceName;
    }

    @Override
    protected WatchDetailsPresenter getPresenter() {
        // Created lazily and attached once, so repeated calls return the same presenter.
        if (mPresenter == null) {
            mPresenter = new WatchDetailsPresenter();
            mPresenter.attach(this);
        }
        return mPresenter;
    }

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
        return R.layout.activity_watch_detail;
    }

    @Override
    public void loadData() {

    }

    @Override
    public void initData(Intent intent) {
        // Registered before the UUID check so onDestroy's unregister always has a matching
        // registration, even when initData stops early.
        receiver.setListenEnable(true);
        DeviceHelper.getInstance().registerReceiver(receiver);
        uuid = intent.getStringExtra(KEY_WATCH_UUID);
        if (TextUtils.isEmpty(uuid)) {
            ToastUtils.toastShort("设备UUID为空，请尝试重新连接");
        } else {

            // A banner of 0 (the default when the extra is missing) leaves the layout's own image
            // in place.
            int banner = intent.getIntExtra(KEY_ACTIVITY_BANNER, 0);
            if (banner > 0) {
                mBinding.banner.setImageResource(banner);
            }
            boolean capacityOpen = intent.getBooleanExtra(KEY_CAPACITY_OPEN, false);
            isConnect = intent.getBooleanExtra(KEY_HAS_CONNECT, false);

            mBinding.state.setText(isConnect ? "已连接" : "未连接");
            if (!isConnect) {
                mBinding.functionSwitch.setBackground(getDrawable(R.drawable.selector_switch_disconnect));
            }
            mBinding.functionSwitch.setChecked(capacityOpen);
            mBinding.functionSwitch.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    LogUtils.e(TAG, "onTouch");
                    // Down events rejected by the multi-click filter are consumed, so rapid taps
                    // cannot start overlapping sends.
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && MultiClickFilter.getInstance().mayFilter(mBinding.functionSwitch)) {
                        //事件过滤
                        return true;
                    }
                    if (!isConnect && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        ToastUtils.toastLong("当前设备未连接，无法修改，请前往运动健康连接设备。");
                    }
                    // Returning true consumes the touch, so a disconnected switch never toggles;
                    // when connected, false lets the switch handle the tap normally.
                    return !isConnect;
                }
            });
            mBinding.functionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    LogUtils.e(TAG, "isChecked ? " + isChecked);
                    // Registers this activity with HiWearKitManager again on every change, whether
                    // the change came from the user or from code.
                    HiWearKitManager.getInstance().registerReceiver(WatchDetailActivity.this);
                    // Code-driven flip: nothing is sent. If the flip turned the switch off, the
                    // stored capacity state is written as open and a ConfigChangeEvent with true
                    // is posted.
                    if (autoChange) {
                        autoChange = false;
                        if (!isChecked) {
                            WatchHelper.getInstance().updateWatchCapacityState(uuid, true);
                            EventBus.getDefault().post(new ConfigChangeEvent(uuid, true));
                        }
                        return;
                    }
                    // User-driven change: loading is shown, autoOpen cleared, and the new send
                    // time replaces any earlier one so older replies no longer match.
                    showLoading();
                    autoOpen = false;
                    sendTime = mPresenter.setWatchSwitch(isChecked);
                }
            });

            mBinding.remove.setOnClickListener(view -> {
                // While the home screen is refreshing, removal is refused; otherwise the watch is
                // deleted, a DeleteWatchEvent posted and the screen closed.
                if (HomeFragment.isRefreshing) {
                    ToastUtils.toastShort("数据同步中，无法移除设备！");
                } else {
                    WatchHelper.getInstance().deleteWatch(uuid);
                    EventBus.getDefault().post(new DeleteWatchEvent());
                    finish();
                }
            });
            // 设备初次授权，进页面自动开始上报
            boolean autoOpen = intent.getBooleanExtra(KEY_INIT, false);
            isSmartWatch = intent.getBooleanExtra(KEY_IS_SMART_WATCH, false);
            HiWearKitManager.getInstance().registerReceiver(this);
            Watch watch = WatchHelper.getInstance().getWatch(uuid);
            boolean open = watch.isCapacityOpen();
            // Example: KEY_INIT false, stored capacity open, connected: a send with true starts
            // without any touch; when disconnected and not first-time, nothing is sent.
            if (autoOpen || (open && isConnect)) {
                this.autoOpen = true;
                showLoading();
                sendTime = mPresenter.setWatchSwitch(true);
            }
        }
    }

    @Override
    public void initView() {
        // Back starts MainActivity with FLAG_ACTIVITY_NEW_TASK instead of finishing this screen.
        mBinding.back.setOnClickListener(view -> {
            Intent mainActivity = new Intent(WatchDetailActivity.this, MainActivity.class);
            mainActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(mainActivity);
        });
        // Built once here and shown or dismissed later from onReceiveMsgWithTime depending on the
        // reply value.
        dialogFragment = GeneralDialogFactory.createDialog(this,
                "注意",
                getString(R.string.kit_permission_description),
                view -> {

                });
        mBinding.usage.setOnClickListener(view -> ActivityUtils.switchTo(this, AboutPeriodMeasurementActivity.class));
    }

    @Override
    public void initListener() {

    }

    /**
     * For non-smart watches delivery alone counts as success; for smart watches success waits for
     * a matching reply with value 100000 in onReceiveMsgWithTime.
     */
    @Override
    public void onSendMsgSuccess() {
        LogUtils.e(TAG, "onSendMsgSuccess");
        if (!isSmartWatch) {
            sendSuccess();
        }
    }

    /**
     * Persists whatever the switch now shows and broadcasts it, so the switch must already reflect
     * the intended state when this runs.
     */
    private void sendSuccess() {
        LogUtils.e(TAG, "sendSuccess");
        dismissLoading();
        boolean capacityOpen = mBinding.functionSwitch.isChecked();
        //success
        WatchHelper.getInstance().updateWatchCapacityState(uuid, capacityOpen);
        EventBus.getDefault().post(new ConfigChangeEvent(uuid, capacityOpen));
        autoOpen = false;
    }

    @Override
    public void onSendMsgError(int i) {
        LogUtils.e(TAG, "onSendMsgError:" + i);
        // Checked again inside the lock so that, of several error callbacks, only the first one
        // handles the failure while loading is still showing; it dismisses loading and later ones
        // skip.
        if (isLoadingShowing()) {
            synchronized (this) {
                if (isLoadingShowing()) {
                    // Code 200 goes to the install prompt instead of a plain rollback.
                    if (i == 200) {
                        dismissLoading();
                        handleNotInstall();
                    } else {
                        openError(i);
                    }
                }
            }
        }
    }

    /**
     * Rolls back a failed send: capacityOpen is read before the flip, and autoChange keeps the
     * flip from resending. Example: switch on, send fails, switch goes off and the toast reads
     * "开启失败" (unless the code is 1013).
     */
    protected void openError(int i) {
        dismissLoading();
        boolean capacityOpen = mBinding.functionSwitch.isChecked();
        autoChange = true;
        autoOpen = false;
        mBinding.functionSwitch.setChecked(!capacityOpen);
        runOnUiThread(() -> openError(i, String.format("%s失败", capacityOpen ? "开启" : "关闭")));

    }

    @Override
    protected void onStart() {
        super.onStart();
        start = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        start = false;
    }

    /**
     * Handles messages from the watch, splitting off a type byte and a value, and tells replies to
     * this screen's last send apart from other messages by comparing time with sendTime.
     */
    @Override
    public void onReceiveMsgWithTime(long time, Message message) {
        LogUtils.e(TAG, "onReceiveMsg：" + Arrays.toString(message.getData()) + ",time:" + time);
        // Null or empty payloads are ignored.
        if (message.getData() != null && message.getData().length > 0) {
            byte[] data = message.getData();
            LogUtils.e(TAG, "接收到:" + HEXUtils.byteToHex(data) + "\n");
            LogUtils.i(TAG, "onReceiveMessage->" + HEXUtils.byteToHex(data));
            byte[] bytes = HiWearParams.splitReceiveData(message.getData());
            // Only split results whose first byte is 0x02 or 0x7F go on; a null split result is
            // dropped.
            if (bytes == null || (bytes[0] != 0x02 && bytes[0] != 0x7F))
                return;
            int value = HiWearParams.getValueByHex(bytes);
            LogUtils.e(TAG, "接收的type=" + bytes[0] + ";value=" + value + "\n");
            // A matching time means this is the reply to the last setWatchSwitch call.
            if (time == sendTime) {
                // 226002 rolls the switch back and, when started, shows the kit permission dialog
                // unless it is already added.
                if (value == 226002) {
                    openError(value);
                    if (start && !dialogFragment.isAdded())
                        dialogFragment.show(getFragmentManager(), "privacy");
                } else if (value == 100000) {
                    sendSuccess();
                }
            } else {
                // Unsolicited 336001: the permission dialog is dismissed, then either a click
                // turns the switch on (sending a command, since autoChange is false) when it is
                // off but the stored state says open, or SilentOpenWatchUtil.openCapacity is
                // called.
                if (value == 336001) {
                    if (start && dialogFragment.isAdded())
                        dialogFragment.dismiss();
                    if (!mBinding.functionSwitch.isChecked() && WatchHelper.getInstance().getWatch(uuid).isCapacityOpen())
                        mBinding.functionSwitch.performClick();
                    else
                        SilentOpenWatchUtil.openCapacity();
                }
            }
        }

    }

    /**
     * Result of the app-installed check, per its log text: true resends the command, forced to
     * true for an automatic open and otherwise the switch's current state, replacing sendTime;
     * false shows the install prompt.
     */
    public void onSuccess(Boolean result) {
        dismissLoading();
        LogUtils.e(TAG, "是否安装应用 -> " + result);
        if (result) {
            if (autoOpen) {
                sendTime = mPresenter.setWatchSwitch(true);

            } else {
                sendTime = mPresenter.setWatchSwitch(mBinding.functionSwitch.isChecked());
            }
        } else {
            handleNotInstall();
        }
    }

    /**
     * The dialog is built once; its confirm button opens a view Intent whose URI ends with the
     * last three characters of deviceName.
     */
    private void handleNotInstall() {
        if (installAppDialog == null) {
            installAppDialog = new BottomTipDialog(WatchDetailActivity.this,
                    getString(R.string.dialog_title_kit_permission),
                    getString(R.string.dialog_install_tip),
                    "前往安装",
                    false) {
                @Override
                public void commit() {
                    String substring = deviceName.substring(deviceName.length() - 3);
                    String path = "huaweischeme://healthapp/devicemanagement?DeviceType=025&SubMAC=" + substring;

                    LogUtils.e(WatchDetailActivity.this.TAG, "path = " + path);
                    Uri uri = Uri.parse(path);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    WatchDetailActivity.this.startActivity(intent);
                    dismiss();
                }

                @Override
                public void cancelClick() {
                    super.cancelClick();
                    dismiss();
                }
            };
        }

        // Attached on every call, and runs however the dialog closes, including after confirm. An
        // automatic open just forces the switch off; a user toggle is flipped back with a matching
        // toast.
        installAppDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (autoOpen) {
                    autoOpen = false;
                    ToastUtils.toastShort("开启失败");
                    autoChange = true;
                    mBinding.functionSwitch.setChecked(false);
                } else {
                    boolean currentValue = mBinding.functionSwitch.isChecked();
                    autoChange = true;
                    mBinding.functionSwitch.setChecked(!currentValue);
                    ToastUtils.toastShort(String.format("%s失败", currentValue ? "开启" : "关闭"));
                }

            }
        });
        installAppDialog.show();
    }

    /**
     * Failure of the install check: an automatic open leaves the switch as it is and toasts (code
     * 16 gets its own text); a user toggle is flipped back under autoChange first.
     */
    public void onError(int errorCode) {
        LogUtils.e(TAG, "检查智能表App安装报错 -> " + errorCode);
        dismissLoading();
        if (autoOpen) {
            autoOpen = false;
            // 16: device not connected
            runOnUiThread(() -> openError(errorCode, errorCode == 16
                    ? "操作失败，设备未连接"
                    : "开启失败"));
        } else {
            boolean currentValue = mBinding.functionSwitch.isChecked();
            autoChange = true;
            mBinding.functionSwitch.setChecked(!currentValue);
            runOnUiThread(() -> openError(errorCode, String.format("%s失败", currentValue ? "开启" : "关闭")));

        }

    }

    /**
     * Code 1013 shows the explanatory dialog instead of the toast text.
     */
    private void openError(int errorCode, String toastTxt) {
        if (errorCode == 1013) {
            //可能不能拉起服务
            showMayNotPullDeviceServiceDialog();
        } else {
            ToastUtils.toastShort(toastTxt);
        }
    }

    /**
     * Created lazily and shown only while started and not already added, so repeated 1013 errors
     * do not stack dialogs.
     */
    private void showMayNotPullDeviceServiceDialog() {
        if (mayNotPullDeviceServiceDialog == null) {
            mayNotPullDeviceServiceDialog = GeneralDialogFactory.createDialog(this,
                    "注意",
                    getString(R.string.send_prompt),
                    view -> {
                    });
        }
        if (start && !mayNotPullDeviceServiceDialog.isAdded()) {
            mayNotPullDeviceServiceDialog.show(getFragmentManager(), "sendPrompt");
        }
    }

    /**
     * Reverses the registrations made in initData and drops this activity as a HiWearKitManager
     * listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        receiver.setListenEnable(false);
        DeviceHelper.getInstance().unregisterReceiver(receiver);
        HiWearKitManager.getInstance().removeListener(this);
    }


    /**
     * Refuses a null watch, device or empty UUID with a toast; otherwise copies the watch's stored
     * capacity, connection and smart-watch flags into extras and starts from the fragment, so the
     * result goes to that fragment.
     */
    public static void switchToActivity(Activity context, Fragment fragment, Watch watch, int bannerRes, int requestCode) {
        if (watch == null || watch.getDevice() == null || TextUtils.isEmpty(watch.getDevice().getUuid())) {
            ToastUtils.toastShort("设备UUID为空，请尝试重新连接");
            return;
        }
        Intent intent = new Intent(context, WatchDetailActivity.class);
        intent.putExtra(KEY_WATCH_UUID, watch.getDevice().getUuid());
        intent.putExtra(KEY_ACTIVITY_TITLE, watch.getDevice().getName());
        intent.putExtra(KEY_ACTIVITY_BANNER, bannerRes);
        intent.putExtra(KEY_CAPACITY_OPEN, watch.isCapacityOpen());
        intent.putExtra(KEY_HAS_CONNECT, watch.getDevice().isConnected());
        intent.putExtra(KEY_IS_SMART_WATCH, WatchHelper.getInstance().isSmartWatch(watch));
        LogUtils.e(WatchDetailActivity.class.getSimpleName(), String.format("details -> %b(watch:%s,device:%s)", watch.getDevice().isConnected(), watch.toString(), watch.getDevice().toString()));
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * First-time launch: posts EventBusBean(22), forces KEY_CAPACITY_OPEN and KEY_INIT to true so
     * initData sends an open command at once, and sets HiWearConfig.isAppConnectDevice after
     * starting.
     */
    public static void init(Activity context, Fragment fragment, Watch watch, int bannerRes, int requestCode) {
        if (TextUtils.isEmpty(watch.getDevice().getUuid())) {
            ToastUtils.toastShort("设备UUID为空，请尝试重新连接");
            return;
        }
        EventBus.getDefault().post(new EventBusBean(22));
        Intent intent = new Intent(context, WatchDetailActivity.class);
        intent.putExtra(KEY_WATCH_UUID, watch.getDevice().getUuid());
        intent.putExtra(KEY_ACTIVITY_TITLE, watch.getDevice().getName());
        intent.putExtra(KEY_ACTIVITY_BANNER, bannerRes);
        intent.putExtra(KEY_CAPACITY_OPEN, true);
        intent.putExtra(KEY_HAS_CONNECT, watch.getDevice().isConnected());
        intent.putExtra(KEY_INIT, true);
        intent.putExtra(KEY_IS_SMART_WATCH, WatchHelper.getInstance().isSmartWatch(watch));
        fragment.startActivityForResult(intent, requestCode);
        HiWearConfig.isAppConnectDevice = true;
    }

    /**
     * Same as the fragment overload, except the activity itself starts the screen and receives the
     * result.
     */
    public static void init(Activity context, Watch watch, int bannerRes, int requestCode) {
        if (TextUtils.isEmpty(watch.getDevice().getUuid())) {
            ToastUtils.toastShort("设备UUID为空，请尝试重新连接");
            return;
        }
        EventBus.getDefault().post(new EventBusBean(22));
        Intent intent = new Intent(context, WatchDetailActivity.class);
        intent.putExtra(KEY_WATCH_UUID, watch.getDevice().getUuid());
        intent.putExtra(KEY_ACTIVITY_TITLE, watch.getDevice().getName());
        intent.putExtra(KEY_ACTIVITY_BANNER, bannerRes);
        intent.putExtra(KEY_CAPACITY_OPEN, true);
        intent.putExtra(KEY_HAS_CONNECT, watch.getDevice().isConnected());
        intent.putExtra(KEY_INIT, true);
        intent.putExtra(KEY_IS_SMART_WATCH, WatchHelper.getInstance().isSmartWatch(watch));
        context.startActivityForResult(intent, requestCode);
        HiWearConfig.isAppConnectDevice = true;
    }
}
