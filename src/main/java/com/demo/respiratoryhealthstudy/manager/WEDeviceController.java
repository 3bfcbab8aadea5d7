/*
 * Connection controller for watches reached through Wear Engine, kept as one instance created by
 * the first getInstance call. It plugs a WearEngineBridge into the base controller and connects by
 * device identifier. State monitoring starts once a device is connected and stops when the control
 * center is cleared. Scan and discovery callbacks are held for one second on the calling thread
 * before being passed up. Connect failures and guide requests are reported to the data center with
 * connect states 4 and 3.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.content.Context;

import com.demo.respiratoryhealthstudy.callback.ConnectBridge;
import com.demo.respiratoryhealthstudy.callback.DataControlCenter;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.utils.WearEngineBridge;
import com.misanix.common.log.LogUtils;

/**
 * 华为健康计划手表连接管理器
 */
class WEDeviceController extends AbsConnController {
    private static WEDeviceController controller;

    private WEDeviceController(Context context) {
        super(context);
    }

    /**
     * 获取单例
     *
     * @param context context
     * @return WEDeviceController
     */
    static synchronized WEDeviceController getInstance(Context context) {
        // The context from the first call is kept; later callers' contexts are ignored.
        if (controller == null) {
            controller = new WEDeviceController(context);
        }
        return controller;
    }

    @Override
    protected ConnectBridge initBridge(Context context) {
        // Builds the bridge for the base controller and passes this controller as its callback.
        return new WearEngineBridge(context, this);
    }

    @Override
    public void setControlCenter(DataControlCenter dataControlCenter) {
        super.setControlCenter(dataControlCenter);
        // Clearing the control center also stops the bridge's state monitoring.
        if (dataControlCenter == null) {
            ((WearEngineBridge) mBridge).stopMonitorState();
        }
    }

    @Override
    protected void startConnect(String deviceIdentify) {
        mBridge.connect(deviceIdentify);
    }

    @Override
    public void onScanFinished(String error) {
        slowdown();
        super.onScanFinished(error);
    }

    /**
     * Blocks the calling thread for one second. If the sleep is interrupted, it logs the
     * interruption and returns early.
     */
    private void slowdown() {
        // 减慢速度
        try {
            LogUtils.i("DeviceController", "当前线程：" + Thread.currentThread().getName());
            Thread.sleep(1000);
        } catch (InterruptedException exception) {
            LogUtils.i("DeviceController", "减速时发生异常中断");
        }
    }

    @Override
    public void onDeviceDiscovered(BltDevice bltDevice) {
        slowdown();
        super.onDeviceDiscovered(bltDevice);
    }

    @Override
    public void onConnected(BltDevice bltDevice) {
        // Monitoring starts only after the base class has handled the connection.
        super.onConnected(bltDevice);
        ((WearEngineBridge) mBridge).beginMonitorState(bltDevice);
    }

    @Override
    public void onConnectFailed(BltDevice bltDevice, int errCode) {
        LogUtils.i("DeviceController", bltDevice.getDeviceIdentify() + " onConnectFailed " + errCode);
        if (this.mDataCenter != null) {
            // The state is set only when a data center exists; otherwise the device object is left
            // unchanged.
            bltDevice.setDeviceConnectState(4);
            this.mDataCenter.handleConnectStateChanged(bltDevice);
        }
    }

    @Override
    public void onGuideDevice(BltDevice bltDevice) {
        // Unlike onConnectFailed, this sets state 3 even when no data center is attached.
        bltDevice.setDeviceConnectState(3);
        if (this.mDataCenter != null) {
            this.mDataCenter.guideDevice(bltDevice);
        }
    }
}
