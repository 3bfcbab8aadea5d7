/*
 * Singleton that relays wear-engine connection-state changes to in-app receivers through
 * LocalBroadcastManager. It also hands out device transactions. startListenStateChange registers
 * one connect listener and builds the intent filter, and registerReceiver relies on that setup, so
 * it starts listening itself when needed. The listener maps each state code to one of three action
 * broadcasts, each carrying the Device under the "device" extra.
 */
package com.demo.respiratoryhealthstudy.utils.device;

import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.demo.respiratoryhealthstudy.App;
import com.demo.respiratoryhealthstudy.model.db.helper.WatchHelper;
import com.demo.respiratoryhealthstudy.receiver.DeviceStateReceiver;
import com.demo.respiratoryhealthstudy.model.Watch;
import com.huawei.wearengine.device.Device;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.HandlerUtils;
import com.study.wearlink.HiWearKitManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 設備管理類，操作：連接狀態的監聽、刪除手表、配對中手表等
 */
public class DeviceHelper {

    private static final String TAG = DeviceHelper.class.getSimpleName();
    /**
     * Receivers registered through this helper. They are kept here so that stopListenStateChange
     * can unregister them all.
     */
    private List<DeviceStateReceiver> receivers;

    private LocalBroadcastManager localBroadcastManager;

    private DeviceHelper() {
    }

    /**
     * The holder class defers creating the instance until the first getInstance call and relies on
     * class-loading rules for a single instance.
     */
    private static class Holder {
        private static final DeviceHelper INSTANCE = new DeviceHelper();
    }

    public static DeviceHelper getInstance() {
        return Holder.INSTANCE;
    }

    private IntentFilter intentFilter;
    private OnConnectStateChangeListenerImpl connectStateChangeListener;



    /**
     * Raw-typed engine that can be set from outside. Transactions from getDeviceTransaction do not
     * use it; they get WatchHelper instead.
     */
    private DataEngine engine;

    /**
     * Returns the shared transaction instance, whereas getDeviceTransaction builds a new one on
     * each call.
     */
    public DeviceTransaction<Watch> getSingleDeviceTransaction() {
        return TaskStreamDeviceTransaction.getInstance();
    }

    /**
     * The new transaction runs its tasks on the work handler and stores data through WatchHelper.
     */
    public DeviceTransaction<Watch> getDeviceTransaction() {
        return TaskStreamDeviceTransaction.getNewDeviceTransaction()
                .taskOn(HandlerUtils.getInstance().work(null))
                .setDataEngine(WatchHelper.getInstance());
    }

    public DataEngine getEngine() {
        return engine;
    }

    public DeviceHelper setEngine(DataEngine engine) {
        this.engine = engine;
        return this;
    }

    /**
     * 启动监听
     */
    public void startListenStateChange() {
        // Makes repeated calls harmless. The broadcast manager and intent filter are created only
        // here, so they stay null until the first call.
        if (connectStateChangeListener == null) {
            connectStateChangeListener = new OnConnectStateChangeListenerImpl();
            HiWearKitManager.getInstance().registerConnectStateListener(connectStateChangeListener);

            localBroadcastManager = LocalBroadcastManager.getInstance(App.getAppContext());
            intentFilter = new IntentFilter();
            intentFilter.addAction("com.app.action.ACTION.DEVICE_DISCONNECT");
            intentFilter.addAction("com.app.action.ACTION.DEVICE_CONNECT");
            intentFilter.addAction("com.app.action.ACTION_DEVICE_CONNECT_FAIL");
        }
    }

    /**
     * 停止监听
     */
    public void stopListenStateChange() {
        // Unregisters the wear listener and every tracked receiver. The list itself is left as it
        // is.
        if (connectStateChangeListener != null) {
            HiWearKitManager.getInstance().unregisterConnectStateListener(connectStateChangeListener);
            connectStateChangeListener = null;
            if (receivers != null && !receivers.isEmpty()) {
                for (DeviceStateReceiver receiver : receivers) {
                    localBroadcastManager.unregisterReceiver(receiver);
                }
            }
        }
    }

    public void registerReceiver(DeviceStateReceiver receiver) {
        if (receiver == null) return;
        // Ensures the filter and broadcast manager exist before they are used below.
        if (connectStateChangeListener == null) {
            startListenStateChange();
        }
        if (receivers == null) {
            receivers = new ArrayList<>();
        }
        receivers.add(receiver);
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public void unregisterReceiver(DeviceStateReceiver receiver) {
        if (receiver == null) return;
        // Only receivers this helper registered are unregistered, so unknown or duplicate calls do
        // nothing.
        if (receivers != null && !receivers.isEmpty()
                && receivers.contains(receiver)) {
            localBroadcastManager.unregisterReceiver(receiver);
            receivers.remove(receiver);
        }
    }

    private class OnConnectStateChangeListenerImpl implements HiWearKitManager.OnConnectStateChangeListener {

        @Override
        public void onConnectStateChanged(Device device, int state) {
            LogUtils.e(TAG, "Device Helper onConnectStateChanged -> "+state+"("+device.getUuid()+")");
            // State 3 or 5 broadcasts a disconnect, 2 a connect and 4 a connect failure. Any other
            // state is logged but not broadcast.
            switch (state) {
                case 3:
                case 5:
                    disconnect(device);
                    break;
                case 2:
                    connectSuccess(device);
                    break;
                case 4:
                    connectFail(device);
                    break;
                default:
                    // do nothing
            }
        }

        public void connectSuccess(Device device) {
            // The action strings must match those added in startListenStateChange, or registered
            // receivers will not get the intent.
            Intent intent = new Intent("com.app.action.ACTION.DEVICE_CONNECT");
            intent.putExtra("device", device);
            localBroadcastManager.sendBroadcast(intent);
        }

        public void disconnect(Device device) {
            Intent intent = new Intent("com.app.action.ACTION.DEVICE_DISCONNECT");
            intent.putExtra("device", device);
            localBroadcastManager.sendBroadcast(intent);
        }

        public void connectFail(Device device) {
            Intent intent = new Intent("com.app.action.ACTION_DEVICE_CONNECT_FAIL");
            intent.putExtra("device", device);
            localBroadcastManager.sendBroadcast(intent);
        }
    }

}
