/*
 * Shows the paired-watch screen: a list of previously matched watches, a header card for a newly
 * connected watch, and a list of supported models. On the first onStart it runs a device
 * transaction that loads the matched list and then the current watch. Later starts only re-check
 * the current watch. Transaction callbacks, the broadcast receiver and EventBus events post their
 * results to the UI thread, update currentWatch and the two adapters, and then call
 * viewStateMachine to choose which sections to show. Linking a watch runs a permission
 * check-and-request chain whose dialogs either resume or quit the transaction.
 */
package com.demo.respiratoryhealthstudy.devices.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.base.BaseDataBindingFragment;
import com.demo.respiratoryhealthstudy.databinding.FragmentDevicesBinding;
import com.demo.respiratoryhealthstudy.devices.activity.LinkCourseActivity;
import com.demo.respiratoryhealthstudy.devices.activity.LinkErrorActivity;
import com.demo.respiratoryhealthstudy.devices.activity.SupportDeviceActivity;
import com.demo.respiratoryhealthstudy.devices.activity.WatchDetailActivity;
import com.demo.respiratoryhealthstudy.devices.adapter.DeviceAdapter;
import com.demo.respiratoryhealthstudy.devices.contract.DevicesContract2;
import com.demo.respiratoryhealthstudy.devices.dialog.BottomTipDialog;
import com.demo.respiratoryhealthstudy.devices.event.MayPowerSavingModeEvent;
import com.demo.respiratoryhealthstudy.devices.model.eventbus.ConfigChangeEvent;
import com.demo.respiratoryhealthstudy.devices.model.eventbus.DeleteWatchEvent;
import com.demo.respiratoryhealthstudy.devices.presenter.DevicesPresenter2;
import com.demo.respiratoryhealthstudy.devices.util.ExceptionDispose;
import com.demo.respiratoryhealthstudy.devices.util.VersionCompareUtils;
import com.demo.respiratoryhealthstudy.main.activity.MainActivity;
import com.demo.respiratoryhealthstudy.model.EventBusBean;
import com.demo.respiratoryhealthstudy.model.GalileoWatch;
import com.demo.respiratoryhealthstudy.model.JupiterWatch;
import com.demo.respiratoryhealthstudy.model.NullWatch;
import com.demo.respiratoryhealthstudy.model.SupportWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.WatchFactory;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.utils.ActivityUtils;
import com.demo.respiratoryhealthstudy.utils.AppUtils;
import com.demo.respiratoryhealthstudy.utils.NetworkUtils;
import com.demo.respiratoryhealthstudy.utils.ShowScopeGuideHelper;
import com.demo.respiratoryhealthstudy.utils.StateHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.misanix.common.utils.OpenLinkUtils;
import com.misanix.common.utils.ToastUtils;
import com.study.wearlink.HiWearConfig;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 佩戴设备
 */
public class DevicesFragment extends BaseDataBindingFragment<FragmentDevicesBinding> implements DevicesContract2.View, DeviceAdapter.ReconnectClickListener {

    /**
     * Request code passed to WatchDetailActivity when the detail page is opened, both from the
     * header button and from a row of the matched list.
     */
    public static final int REQUEST_GO_WATCH_DETAILS = 9001;
    /**
     * Static, so one receiver object is shared by every instance of this fragment; initView points
     * its listener at the current instance and onDestroy clears it and unregisters it.
     */
    private static MyDeviceStateReceiver deviceStateReceiver = new MyDeviceStateReceiver();
    /**
     * False until the first onStart, which uses it to pick the full load (startConnect) once and
     * the lighter startCheck on every later start.
     */
    private boolean hasLoadDBWatch = false;
    private DevicesPresenter2 mPresenter;
    /**
     * connectDevAdapter holds the matched watches and supportDevAdapter holds the supported
     * models; only the first gets reconnect callbacks and is destroyed in onDestroy.
     */
    private DeviceAdapter connectDevAdapter, supportDevAdapter;
    /**
     * Both dialogs are created lazily on first use and then reused, so each is built at most once
     * per fragment.
     */
    private BottomTipDialog openAppDialog, wePermissionDialog;
    /**
     * Replaced on every startConnect or startCheck; linkByHealthApp, the dialogs, onFailure and
     * onDeleteWatch all act on whichever transaction was set last, so they need onStart to have
     * run first.
     */
    private TaskStreamDeviceTransaction deviceTransaction;
    /**
     * Null and a NullWatch instance both mean no current watch; every check below tests for both.
     */
    private Watch currentWatch;   //当前已连接的设备

    @Override
    public int getLayoutId() {
        return R.layout.fragment_devices;
    }

    @Override
    public void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void initListener(View view) {

    }

    @Override
    public void initView(@Nullable View view) {
        connectDevAdapter = new DeviceAdapter();
        // Only the matched-list adapter registers its listener; onDestroy calls destroy on this
        // same adapter to undo it.
        connectDevAdapter.registerListener();
        supportDevAdapter = new DeviceAdapter();
        mBinding.connectDevList.setLayoutManager(new LinearLayoutManager(mActivity));
        mBinding.allDevList.setLayoutManager(new LinearLayoutManager(mActivity));
        connectDevAdapter.setReconnectClickListener(this);
        mBinding.connectDevList.setAdapter(connectDevAdapter);
        mBinding.allDevList.setAdapter(supportDevAdapter);

        // Promotes the watch shown in the header into the matched list; does nothing when no watch
        // is current.
        mBinding.connectCurrentDevButton.setOnClickListener(view1 -> {
            if (currentWatch == null) {
                return;
            }
            // An empty software version means the health app has not reported one, so the user is
            // sent to that app instead of linking.
            if (TextUtils.isEmpty(HiWearConfig.softWareVersion)) {
                OpenLinkUtils.jumpToAppByScheme(mActivity);
                return;
            }
            //–>低版本手表弹出提示弹窗
            boolean isSmartWatch = WatchHelper.getInstance().isSmartWatch(currentWatch);
            // The minimum version differs for smart and sport watches; when the watch is too old,
            // the error page gets the lowest version accepted for its model name and linking
            // stops.
            boolean lowVersion = isSmartWatch ? VersionCompareUtils.lowVersionOnSmartWatch(currentWatch.getDevice().getName(), HiWearConfig.softWareVersion)
                    : VersionCompareUtils.lowVersionOnSportWatch(currentWatch.getDevice().getName(), HiWearConfig.softWareVersion);
            if (lowVersion) {
                LinkErrorActivity.startActivity(mActivity, isSmartWatch, VersionCompareUtils.getLowestVersion(currentWatch.getDevice().getName()));
                return;
            }
            // Only the two concrete watch types have a detail image; any other type is rejected
            // with a toast before anything is saved.
            int imageRes;
            if (currentWatch instanceof GalileoWatch) {
                imageRes = R.mipmap.bg_connect_watch;
            } else if (currentWatch instanceof JupiterWatch) {
                imageRes = R.mipmap.bg_connect_placeholder;
            } else {
                ToastUtils.toastShort("不支持的设备");
                return;
            }
            // Saving first matters: viewStateMachine decides whether to show the header through
            // isNewWatch, so after this save the same watch may no longer count as new.
            WatchHelper.getInstance().saveWatch(currentWatch);
            mBinding.currentDeviceHolder.setVisibility(View.GONE);
            connectDevAdapter.addData(currentWatch);
            connectDevAdapter.notifyDataSetChanged();
            // Runs while currentWatch is still set; the no-argument form works out its flags at
            // call time and posts only the view changes.
            viewStateMachine();
            WatchDetailActivity.init(mActivity, this, currentWatch, imageRes, REQUEST_GO_WATCH_DETAILS);
            HiWearConfig.isAppConnectDevice = true;
            LogUtils.i("lausy", "isAppConnectDevice 4=" + HiWearConfig.isAppConnectDevice);
            // Cleared last, because the detail page and the flag above still need the watch.
            currentWatch = null;
        });
        connectDevAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position is checked against the current data size because the list can be
                // replaced by posted updates between layout and the click.
                if (position >= connectDevAdapter.getData().size() || position < 0) {
                    return;
                }
                Watch item = connectDevAdapter.getData().get(position);
                int imageRes;
                if (item instanceof GalileoWatch) {
                    imageRes = R.mipmap.bg_connect_watch;
                } else if (item instanceof JupiterWatch) {
                    imageRes = R.mipmap.bg_connect_placeholder;
                } else {
                    ToastUtils.toastShort("不支持的设备");
                    return;
                }
                LogUtils.e(tag, String.format("click moment -> %b(watch:%s,device:%s)", item.getDevice().isConnected(), item.toString(), item.getDevice().toString()));
                WatchDetailActivity.switchToActivity(mActivity, DevicesFragment.this, item, imageRes, REQUEST_GO_WATCH_DETAILS);
            }
        });
        supportDevAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (position >= supportDevAdapter.getData().size() || position < 0) {
                    return;
                }
                // The cast requires every item in the supported list to be a SupportWatch;
                // getSupportDevicesSuccess is where that list is filled.
                SupportWatch item = (SupportWatch) supportDevAdapter.getData().get(position);
                String subTitle = String.format("%s | %s", item.getDevice().getName(), item.getPlug().getSubtitle());
                SupportDeviceActivity.switchToActivity(mActivity, item.getDevice().getName(), subTitle, item.getWatchImage(), item.getPlug().getShopLink());
            }
        });
        mBinding.connectNewDev.setOnClickListener((view1) -> {
            // Passing false makes linkByHealthApp jump straight to the health app after the
            // permission request, with no confirm dialog.
            linkByHealthApp(false);
        });
        mBinding.connectCourse.setOnClickListener((view1) -> {
            ActivityUtils.switchTo(mActivity, LinkCourseActivity.class);
        });
        mBinding.close.setOnClickListener((view1) -> {
            mBinding.currentDeviceHolder.setVisibility(View.GONE);
            // The header is closed by hand, so the current-device flag is forced to false and only
            // the list decides the rest of the layout.
            viewStateMachine(!connectDevAdapter.getData().isEmpty(), false);
        });
        // The receiver only forwards connect and disconnect broadcasts for watches that isNewWatch
        // reports as new (see MyDeviceStateReceiver).
        deviceStateReceiver.setListener(DevicesFragment.this::findNewDevice);
        deviceStateReceiver.setListenEnable(true);
        DeviceHelper.getInstance().registerReceiver(deviceStateReceiver);
        EventBus.getDefault().register(this);
    }

    @Override
    public void loadData() {
        // mPresenter must exist before any current-watch callback runs, because
        // getConnectedDeviceSuccess and updateConnectedDeviceSuccess call invalidDevice on it.
        setPresenter(mPresenter = new DevicesPresenter2());
        mPresenter.getSupportDevices();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The flag is set before startConnect runs, so a second onStart never reloads the list
        // even if the first load failed.
        if (hasLoadDBWatch) {
            LogUtils.e(tag, "back to fragment,startCheck");
            startCheck();
        } else {
            LogUtils.e(tag, "first show fragment,startConnect");
            hasLoadDBWatch = true;
            startConnect();
        }
    }

    private void startConnect() {
        deviceTransaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance().getDeviceTransaction();
        // Chains two steps on the same transaction: the matched watch list, then the current
        // watch, both filtered by the same match set. Each callback posts its result to the UI
        // thread and returns false; failures reach onFailure.
        deviceTransaction.begin().watchList(WatchHelper.getInstance().getMatchSet(),(list)->{
                    LogUtils.e(tag, list.toString());
                    HandlerUtils.getInstance().ui(null).post(()-> getConnectedHistoryListSuccess(list));
                    return false;
                }).currentWatch(WatchHelper.getInstance().getMatchSet(),(watch)->{
                    LogUtils.e(tag, "currentWatch callback");
                    HandlerUtils.getInstance().ui(null).post(() -> getConnectedDeviceSuccess(watch));
                    return false;
                }).start(this::onFailure);
    }

    /**
     * Replaces the whole matched list; no sorting here, unlike updateList.
     */
    public void getConnectedHistoryListSuccess(List<Watch> watchList) {
        connectDevAdapter.setNewData(watchList);
    }

    /**
     * Stores the watch even when it is null or a NullWatch, so viewStateMachine then hides the
     * header.
     */
    public void getConnectedDeviceSuccess(Watch watch) {
        this.currentWatch = watch;
        // Showing the watch also needs the presenter not to mark its device as invalid.
        boolean canFront = watch != null && !(watch instanceof NullWatch) && !mPresenter.invalidDevice(watch.getDevice());   //是否可显示当前穿戴设备
        if (canFront) {
            List<Watch> watches = connectDevAdapter.getData();
            for (Watch watch1 : watches) {
                // The matching row gets the fresh device object so its connected state shows, and
                // the list is re-sorted so connected rows come first; only the first row with the
                // same UUID is updated.
                if (watch1.getDevice().getUuid().equals(currentWatch.getDevice().getUuid())) {
                    watch1.setDevice(currentWatch.getDevice());
                    sortList(watches);
                    LogUtils.e(tag, "after sort -> " + watches.toString());
                    connectDevAdapter.notifyDataSetChanged();
                    break;
                }
            }
            // The header is filled only for a watch that isNewWatch reports as new; a known watch
            // is already shown as a list row.
            if (WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                mBinding.currentDeviceName.setText(watch.getDevice().getName());
                watch.adapt(mBinding.currentDeviceImage);
            }
        }
        //视图与数据绑定
        viewStateMachine();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void startCheck(EventBusBean event) {
        LogUtils.e(tag, "startCheck because eventbus");
        // Only state 17 triggers a re-check; every other state is ignored here.
        switch (event.getState()) {
            case 17:
                startCheck();
                break;
        }
    }

    /**
     * 更新设备记录条目
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateWatchList(EventBusBean event) {
        // On state 19 the list is rebuilt from the stored matched watches, sorted so connected
        // ones come first.
        switch (event.getState()) {
            case 19:
                List<Watch> matchWatches = WatchHelper.getInstance().getMatchWatch();
                sortList(matchWatches);
                connectDevAdapter.setNewData(matchWatches);
                connectDevAdapter.notifyDataSetChanged();
                break;
        }
    }

    private void startCheck() {
        // Unlike startConnect this runs only the current-watch step and tags the transaction with
        // this fragment's tag.
        deviceTransaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance().getDeviceTransaction().setTag(tag);
        deviceTransaction.begin().currentWatch(WatchHelper.getInstance().getMatchSet(),(watch)->{
                    LogUtils.e(tag, "currentWatch callback -> " + watch);
                    // A null result and a NullWatch both mean no watch is connected; that path
                    // clears currentWatch and refreshes the layout.
                    boolean isConnectDevice = watch != null && !(watch instanceof NullWatch);  //是否有设备已连接
                    if (isConnectDevice) {
                        //新设备连接
                        if (WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                            // A new watch goes through the same path as a receiver broadcast, so
                            // the header is filled the same way.
                            HandlerUtils.getInstance().ui(null).post(() -> findNewDevice(watch.getDevice()));
                        } else {
                            // For a known watch, its row takes the fresh device and every other
                            // row is given connect state 3 before re-sorting; all of this is
                            // posted so the adapter data is only changed on the UI thread.
                            HandlerUtils.getInstance().ui(null).post(() -> {
                                this.currentWatch = watch;
                                List<Watch> connectedList = connectDevAdapter.getData();
                                for (Watch wc : connectedList) {
                                    if (wc.getDevice().getUuid().equals(this.currentWatch.getDevice().getUuid())) {
                                        wc.setDevice(currentWatch.getDevice());
                                    } else {
                                        wc.getDevice().setConnectState(3);
                                    }
                                }
                                sortList(connectedList);
                                connectDevAdapter.notifyDataSetChanged();
                                viewStateMachine();
                            });
                        }
                    } else {
                        // viewStateMachine reads the adapter and currentWatch on the callback
                        // thread but posts its view changes.
                        currentWatch = null;
                        viewStateMachine();
                    }
                    return false;
                }).start(this::onFailure);
    }

    /**
     * Wraps a raw Device from the receiver in a Watch from the factory, then shares the Watch path
     * with startCheck.
     */
    private void findNewDevice(Device device) {
        Watch watch;
        watch = WatchFactory.getInstance().createWatch(device);
        findNewDevice(watch);
    }

    /**
     * Null input is ignored.
     */
    private void findNewDevice(Watch watch) {
        //状态连接后在添加
        if (watch != null) {
            // Only a connected watch becomes current; for a disconnect, currentWatch is left as it
            // is and just the layout is recomputed, which hides the header when its device reports
            // disconnected.
            if (watch.getDevice().isConnected()) {
                this.currentWatch = watch;
                // The header is filled only for a watch that is not a NullWatch and that
                // isNewWatch reports as new.
                boolean canFront = (!(watch instanceof NullWatch)) && WatchHelper.getInstance().isNewWatch(currentWatch.getDevice());   //是否可显示当前穿戴设备
                if (canFront) {
                    mBinding.currentDeviceName.setText(currentWatch.getDevice().getName());
                    currentWatch.adapt(mBinding.currentDeviceImage);
                }
            }
            //视图与数据绑定
            viewStateMachine();
        }
    }


    /**
     * Shows the first-time guide; only a non-null callback value marks the guide as seen and opens
     * the permission tip dialog. After that, linkByHealthApp goes straight to the dialog.
     */
    private void showPermissionGuideDialog() {
        ShowScopeGuideHelper.getInstance().showGuideView(mActivity, (date) -> {
            if (date != null) {
                LogUtils.e("showPermissionGuideDialog");
                AppUtils.setStatusBarLight(mActivity, R.color.bg_white);
                StateHelper.setHasScopeGuideState();
                if (wePermissionDialog == null) {
                    initPermissionTipDialog();
                }
                wePermissionDialog.show();
            }
        });
    }

    /**
     * The dialog decides the fate of the paused transaction: confirming resumes it with
     * continueTask, and cancelling ends it with quit. It reads the deviceTransaction field at
     * click time, not at creation.
     */
    private void initPermissionTipDialog() {
        wePermissionDialog = new BottomTipDialog(mActivity, "设备能力开放", "请前往运动健康开启“设备管理”、“传感器”权限，便于设备数据传输。", "前往授权", false) {
            @Override
            public void commit() {
                dismiss();
                deviceTransaction.continueTask();
            }

            @Override
            public void cancelClick() {
                super.cancelClick();
                deviceTransaction.quit();
            }
        };
    }

    /**
     * Called by every transaction chain here. The host activity must be a MainActivity and the
     * exception a TransactionException, or the casts throw.
     */
    @Override
    public void onFailure(int action, Exception exception) {
        // The transaction is ended before any dialog is shown, so nothing runs on it while the
        // error is on screen.
        deviceTransaction.quit();
        // The activity's exceptionProxy gets the first chance to show a common dialog; only when
        // it returns false is the action code passed to the matching ExceptionDispose handler.
        MainActivity activity = (MainActivity) mActivity;
        DeviceTransaction.TransactionException deviceException = (DeviceTransaction.TransactionException) exception;
        //拦截异常，通用UI弹窗
        boolean filterd = activity.exceptionProxy(deviceTransaction, action, deviceException);
        //可能不需要个性化弹窗
        if (!filterd) {
            // Codes 0 to 3 each have their own handler; any other code falls through to the
            // default handler.
            switch (action) {
                case 0:
                    ExceptionDispose.disposeCheckException(mActivity, deviceException);
                    break;
                //申请权限失败
                case 1:
                    ExceptionDispose.disposeRequestException(mActivity, deviceException);
                    break;
                //获取单个手表
                case 2:
                    ExceptionDispose.disposeGetWatchException(mActivity, deviceException);
                    break;
                case 3:
                    ExceptionDispose.disposeGetWatchListException(mActivity, deviceException);
                    break;
                default:
                    ExceptionDispose.disposeOtherListException(mActivity, deviceException);
            }
        }
        // Runs whether or not the error was handled, so the layout reflects whatever state the
        // failed step left.
        viewStateMachine();
    }

    @Override
    public void getSupportDevicesSuccess(List<Watch> watchList) {
        supportDevAdapter.setNewData(watchList);
    }

    @Override
    public void reconnect(int position, Watch watch) {
        // Reconnecting requires a network; with none, only a long toast is shown and no
        // transaction starts.
        if (NetworkUtils.isConnected()) {
            //重连
            linkByHealthApp(true);
        } else {
            ToastUtils.toastLong(mActivity.getString(R.string.no_net));
        }
    }

    /**
     * 先授权，再跳转
     */
    private void linkByHealthApp(boolean auto) {
        // Reuses the transaction from the last onStart and runs a permission check, then a
        // permission request, on it.
        deviceTransaction.begin()
                //检测授权结果，再弹窗提示去设置开启权限
                .checkPermissions(WatchHelper.getInstance().getPermissionsGroup(), (results) -> {
                    // Any single false result counts as missing. For example, results {true,
                    // false, true} set filtered to true and stop the loop at the second entry.
                    boolean filtered = false;
                    for (boolean result : results) {
                        if (!result) {
                            filtered = true;
                            break;
                        }
                    }
                    LogUtils.e(tag, Thread.currentThread().getName() + " -> " + "checkPermissions callback:" + filtered);
                    if (filtered) {
                        //检查首次进入引导逻辑
                        boolean hasScopeGuide = StateHelper.hasScopeGuide();
                        // Users who have already seen the guide get the tip dialog straight away;
                        // others get the guide first, and it then opens the same dialog.
                        if (hasScopeGuide) {
                            HandlerUtils.getInstance().ui(null).post(() -> {
                                if (wePermissionDialog == null) {
                                    initPermissionTipDialog();
                                }
                                wePermissionDialog.show();
                            });
                        } else {
                            HandlerUtils.getInstance().ui(null).post(() -> showPermissionGuideDialog());
                        }
                        // Returning true after queuing a dialog leaves the chain to that dialog,
                        // whose buttons call continueTask or quit.
                        return true;
                    }
                    return false;
                }).requestPermissions(WatchHelper.getInstance().getPermissionsGroup(), ((granted, permissions, results) -> {
            HandlerUtils.getInstance().ui(null).post(() -> {
                // When granted is true or results is not empty, a toast asks the user to grant
                // access again. Otherwise the user is sent to the health app, directly when auto
                // is false and through a confirm dialog when it is true.
                if (granted || results.length > 0) {
                    ToastUtils.toastLong("运动健康未授权，无法连接设备，请重新授予。");
                } else {
                    if (auto) {
                        if (openAppDialog == null) {
                            openAppDialog = new BottomTipDialog(mActivity) {
                                @Override
                                public void commit() {
                                    dismiss();
                                    OpenLinkUtils.jumpToHwHealth(mActivity);
                                }
                            };
                        }
                        openAppDialog.show();
                    } else {
                        OpenLinkUtils.jumpToHwHealth(mActivity);
                    }
                }
            });
            return false;
        })).start(this::onFailure);
    }

    /**
     * 设备信息更新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onConfigChange(ConfigChangeEvent event) {
        // Updates the capacity flag on the matched watch with the event's UUID. The list is
        // redrawn even when no row matches, but nothing happens when the list is empty.
        LogUtils.e(tag, "onConfigChange -> " + event.toString());
        if (!connectDevAdapter.getData().isEmpty()) {
            Watch connectWatch = connectDevAdapter.findWatchByUuid(event.getUuid());
            if (connectWatch != null) {
                connectWatch.setCapacityState(event.isCapacityOpen());
            }
            connectDevAdapter.notifyDataSetChanged();
        }
    }

    /**
     * After a watch is deleted, reloads both the matched list and the current watch.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDeleteWatch(DeleteWatchEvent event) {
        LogUtils.e(tag, "更新设备列表");
        // This callback returns true, and updateList calls continueTask on the same transaction
        // once the new list is set, so the two go together.
        deviceTransaction.begin().watchList(WatchHelper.getInstance().getMatchSet(),(list)->{
                    HandlerUtils.getInstance().ui(null).post(() -> updateList(list));
                    return true;
                }).currentWatch(WatchHelper.getInstance().getMatchSet(),(watch)->{
                    LogUtils.e(tag, "currentWatch callback");
                    HandlerUtils.getInstance().ui(null).post(() -> updateConnectedDeviceSuccess(watch));
                    return false;
                }).start(this::onFailure);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void mayPowerSavingMode(MayPowerSavingModeEvent event) {
        // Of the connected watches, only rows whose UUID equals the event's UUID get connect state
        // 3; other rows are left unchanged.
        List<Watch> watches = connectDevAdapter.getData();
        for (Watch watch : watches) {
            if (watch.getDevice().isConnected()) {
                if (!watch.getDevice().getUuid().equals(event.getDeviceUuid())) {
                    continue;
                }
                watch.getDevice().setConnectState(3);
                connectDevAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sorts connected watches first before showing them, then resumes the transaction that
     * onDeleteWatch left waiting.
     */
    private void updateList(List<Watch> watchList) {
        sortList(watchList);
        connectDevAdapter.setNewData(watchList);
        deviceTransaction.continueTask();
    }

    /**
     * Same visibility rule as getConnectedDeviceSuccess, but the list rows are not touched,
     * because updateList has just replaced them.
     */
    public void updateConnectedDeviceSuccess(Watch watch) {
        this.currentWatch = watch;
        boolean canFront = watch != null && !(watch instanceof NullWatch) && !mPresenter.invalidDevice(watch.getDevice());   //是否可显示当前穿戴设备
        if (canFront) {
            if (WatchHelper.getInstance().isNewWatch(watch.getDevice())) {
                mBinding.currentDeviceName.setText(watch.getDevice().getName());
                watch.adapt(mBinding.currentDeviceImage);
            }
        }
        //视图与数据绑定
        viewStateMachine();
    }

    private void sortList(List<Watch> watches) {
        // Connected watches come first and all other pairs compare equal. Collections.sort is
        // stable, so order within each group is kept: [A off, B on, C off, D on] becomes [B, D, A,
        // C].
        Collections.sort(watches, new Comparator<Watch>() {
            @Override
            public int compare(Watch o1, Watch o2) {
                boolean con1 = o1.getDevice().isConnected();
                boolean con2 = o2.getDevice().isConnected();
                //都已连接
                if (con1 && con2) {
                    LogUtils.e(tag, "sort 0");
                    return 0;
                }
                if (con1) {
                    LogUtils.e(tag, "sort -1");
                    return -1;
                }
                if (con2) {
                    LogUtils.e(tag, "sort 1");
                    return 1;
                }
                return 0;
            }
        });

    }

    /**
     * The header counts as showing only for a current watch that is not a NullWatch, that
     * isNewWatch reports as new, and whose device is connected. Both flags are worked out now,
     * before the post.
     */
    private void viewStateMachine() {
        viewStateMachine(!connectDevAdapter.getData().isEmpty(), currentWatch != null && !(currentWatch instanceof NullWatch) && WatchHelper.getInstance().isNewWatch(currentWatch.getDevice()) && currentWatch.getDevice().isConnected());
    }

    /**
     * Maps the two flags to one of four layouts. For example, a list with 2 watches and no new
     * current watch shows the label "已连接设备" and the list card, and hides the header.
     */
    private void viewStateMachine(boolean hasHistoryList, boolean hasCurrentDevice) {
        // Every call posts to the UI thread, so it can be called from transaction callbacks; two
        // quick calls are applied in order.
        HandlerUtils.getInstance().ui(null).post(() -> {
            if (hasHistoryList && hasCurrentDevice) {
                mBinding.devState.setText("已连接设备");
                mBinding.devState.setVisibility(View.VISIBLE);
                mBinding.connectDevCard.setVisibility(View.VISIBLE);
                mBinding.currentDeviceHolder.setVisibility(View.VISIBLE);
            } else if (hasHistoryList && !hasCurrentDevice) {
                mBinding.devState.setText("已连接设备");
                mBinding.devState.setVisibility(View.VISIBLE);
                mBinding.connectDevCard.setVisibility(View.VISIBLE);
                mBinding.currentDeviceHolder.setVisibility(View.GONE);
            } else if (!hasHistoryList && hasCurrentDevice) {
                mBinding.devState.setVisibility(View.GONE);
                mBinding.connectDevCard.setVisibility(View.GONE);
                mBinding.currentDeviceHolder.setVisibility(View.VISIBLE);
            } else if (!hasHistoryList && !hasCurrentDevice) {
                mBinding.devState.setText("华为运动健康APP未连接");
                mBinding.devState.setVisibility(View.VISIBLE);
                mBinding.connectDevCard.setVisibility(View.GONE);
                mBinding.currentDeviceHolder.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Undoes each registration made in initView. The static receiver drops its listener so it no
     * longer calls into this destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        connectDevAdapter.destroy();
        deviceStateReceiver.setListener(null);
        DeviceHelper.getInstance().unregisterReceiver(deviceStateReceiver);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Callback the static receiver uses to hand a device back to the fragment that owns it.
     */
    interface OnNewDeviceListener {
        void findNewDevice(Device device);
    }

    /**
     * Static nested class, so it keeps no hidden link to a fragment; its only link is the
     * listener, which is set and cleared by hand.
     */
    private static class MyDeviceStateReceiver extends DeviceStateReceiver {
        private OnNewDeviceListener listener;

        public void setListener(OnNewDeviceListener listener) {
            this.listener = listener;
        }

        @Override
        public void connectSuccess(Device device) {
            // Both connectSuccess and disconnect forward only when a listener is set and
            // isNewWatch reports the UUID as new; watches already in the matched list are not
            // handled here.
            if (listener != null && WatchHelper.getInstance().isNewWatch(device.getUuid())) {
                LogUtils.e("MyDeviceStateReceiver", "connectSuccess");
                listener.findNewDevice(device);
            }
        }

        /**
         * Failed connections are ignored; the layout is not refreshed for them.
         */
        @Override
        public void connectFail(Device device) {
        }

        @Override
        public void disconnect(Device device) {
            if (listener != null && WatchHelper.getInstance().isNewWatch(device.getUuid())) {
                LogUtils.e("MyDeviceStateReceiver", "disconnect");
                listener.findNewDevice(device);
            }
        }
    }
}
