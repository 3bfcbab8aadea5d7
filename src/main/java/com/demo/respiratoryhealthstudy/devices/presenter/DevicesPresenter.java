/*
 * Drives the device list screen by running device transactions and passing each result to the
 * bound view. Each query method starts a chain with begin(), adds one step with its callback, and
 * calls start with a handler that forwards any failure code and exception to the view's onFailure.
 * The supported-device list is built locally, without a transaction. NoConnectDevice is a
 * placeholder Device singleton, and invalidDevice treats it the same as null.
 */
package com.demo.respiratoryhealthstudy.devices.presenter;

import com.demo.respiratoryhealthstudy.R;
import com.demo.respiratoryhealthstudy.devices.contract.DevicesContract;
import com.demo.respiratoryhealthstudy.model.SupportWatch;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceHelper;
import com.demo.respiratoryhealthstudy.utils.device.DeviceTransaction;
import com.demo.respiratoryhealthstudy.utils.device.TaskStreamDeviceTransaction;
import com.huawei.wearengine.auth.Permission;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备列表界面逻辑实现
 *
 */
public class DevicesPresenter extends DevicesContract.Presenter {

    public static final String TAG = DevicesPresenter.class.getSimpleName();

    /**
     * Transaction engine obtained from DeviceHelper, configured in the constructor and reused by
     * every query method.
     */
    private TaskStreamDeviceTransaction deviceTransaction;

    public DevicesPresenter() {
        // The cast requires DeviceHelper to return a TaskStreamDeviceTransaction; any other type
        // throws ClassCastException here.
        this.deviceTransaction = (TaskStreamDeviceTransaction) DeviceHelper.getInstance().getDeviceTransaction();
        // Sets a work handler from HandlerUtils and WatchHelper as the data engine once, before
        // any query method can call begin().
        deviceTransaction.taskOn(HandlerUtils.getInstance().work(null))
                .setDataEngine(WatchHelper.getInstance());
    }

    @Override
    public void hasConnectedDevice() {
        deviceTransaction.begin()
                .currentWatch(new DeviceTransaction.GetWatchCallback<Watch>() {
                    @Override
                    public boolean getSuccess(Watch watch) {
                        // Only presence is reported: a null watch means no connected device, and
                        // anything else means one.
                        mView.hasConnectedDevice(watch != null);
                        return false;
                    }
                }).start((integer, e) -> transactionException(integer, e));
    }

    @Override
    public void hasPermissions(Permission[] permissions) {
        deviceTransaction.begin()
                .checkPermissions(permissions, new DeviceTransaction.CheckPermissionsCallback() {
                    @Override
                    public boolean checkResult(boolean[] results) {
                        // results[i] is taken as the answer for permissions[i], and the loop runs
                        // over results, so results must not be longer than permissions. Example:
                        // permissions [A, B, C] with results [true, false, true] gives given [A,
                        // C] and ungiven [B].
                        List<Permission> given = new ArrayList<>();
                        List<Permission> ungiven = new ArrayList<>();
                        for (int i = 0; i < results.length; i++) {
                            if (results[i]) given.add(permissions[i]);
                            else ungiven.add(permissions[i]);
                        }
                        mView.checkPermissionResult(given.toArray(new Permission[given.size()]),
                                ungiven.toArray(new Permission[ungiven.size()]));
                        return false;
                    }
                }).start((integer, e) -> transactionException(integer, e));
    }

    @Override
    public void requestPermissions(Permission[] permissions) {
        deviceTransaction.begin()
                .requestPermissions(permissions, new DeviceTransaction.RequestPermissionsCallback() {
                    @Override
                    public boolean requestResult(boolean success, Permission[] allowed, Permission[] reject) {
                        mView.requestPermissionResult(success, allowed, reject);
                        return false;
                    }
                }).start((integer, e) -> transactionException(integer, e));
    }

    @Override
    public void getConnectedDevice() {
        // Unlike hasConnectedDevice, this passes WatchHelper's match set to currentWatch and hands
        // the Watch object itself to the view.
        deviceTransaction.begin().currentWatch(WatchHelper.getInstance().getMatchSet(),
                new DeviceTransaction.GetWatchCallback<Watch>() {
                    @Override
                    public boolean getSuccess(Watch watch) {
                        mView.getConnectedDeviceSuccess(watch);
                        return false;
                    }
                }).start((integer, e) -> transactionException(integer, e));
    }

    @Override
    public void getSupportDevices() {
        LogUtils.e(TAG, "getSupportDevices");
        // Checks hasBindView before using mView; with no view bound, nothing is built or reported.
        if (hasBindView()) {
            List<Watch> watches = new ArrayList<>();
            watches.add(SupportWatch.of("HUAWEI WATCH 3 系列", R.mipmap.img_galileo_huge));
            mView.getSupportDevicesSuccess(watches);
        }
    }

    @Override
    public void getAttachableDeviceList() {
        // Requests a list of watches filtered by WatchHelper's match set and gives it to the
        // view's connected-history callback.
        deviceTransaction.begin()
                .watchList(WatchHelper.getInstance().getMatchSet(),
                        new DeviceTransaction.GetWatchCallback<List<Watch>>() {
                            @Override
                            public boolean getSuccess(List<Watch> watches) {
                                mView.getConnectedHistoryListSuccess(watches);
                                return false;
                            }
                        }).start((integer, e) -> transactionException(integer, e));
    }

    /**
     * 通用事务异常捕获
     */
    private void transactionException(int code, DeviceTransaction.TransactionException e) {
        // The code and exception go straight to the view; nothing is retried or handled here.
        mView.onFailure(code, e);
    }

    /* -------------------------------------------------- */

    public static class NoConnectDevice extends Device {

        /**
         * The holder class defers creating the placeholder until getInstance first runs, and class
         * initialization creates it once.
         */
        private static class Holder {
            private static NoConnectDevice INSTANCE = new NoConnectDevice();
        }

        public static NoConnectDevice getInstance() {
            return Holder.INSTANCE;
        }

        private NoConnectDevice() {
            this.setName("NULL DEVICE");
        }
    }

    /**
     * 判断连接的设备不可用
     *
     * @param device 空指针，已移除不可用的设备
     */
    public boolean invalidDevice(Device device) {
        // True for null or the placeholder. Any other Device counts as valid, even one named NULL
        // DEVICE, because the test is by type, not by name.
        return device == null || device instanceof NoConnectDevice;
    }
}
