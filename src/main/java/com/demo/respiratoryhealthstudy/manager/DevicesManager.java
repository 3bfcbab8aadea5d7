/*
 * Holds one DevicesManager for the whole app and routes every device call (auth, scan, connect,
 * reconnect, removal, battery) to the ConnectionController that matches a device product type.
 * init must run first: it stores the Context and picks a controller from the product type of the
 * last remembered device. mayUpdateController replaces that controller only when the recognized
 * DeviceFrom type changes, and mControllerType records which type is active. clear resets that
 * record, so the next call rebuilds the controller.
 */
package com.demo.respiratoryhealthstudy.manager;

import android.content.Context;
import android.os.Build;

import com.demo.respiratoryhealthstudy.callback.ConnectCallback;
import com.demo.respiratoryhealthstudy.callback.ConnectionController;
import com.demo.respiratoryhealthstudy.callback.DataControlCenter;
import com.demo.respiratoryhealthstudy.callback.DevicesCenter;
import com.demo.respiratoryhealthstudy.callback.OnAuthCheckListener;
import com.demo.respiratoryhealthstudy.callback.ResultCallback;
import com.demo.respiratoryhealthstudy.callback.ScanCallback;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.utils.BLEUtils;
import com.demo.respiratoryhealthstudy.utils.DeviceFrom;
import com.demo.respiratoryhealthstudy.utils.GlobalDataCenter;
import com.misanix.common.log.LogUtils;
import com.misanix.common.utils.TimeUtils;

public class DevicesManager implements DevicesCenter {

    private static final String TAG = "DevicesManager";
    private Context mContext;
    private ConnectionController mController;
    private static volatile DevicesManager sManager;
    /**
     * Set to -1 before any controller exists and again after clear, so the next
     * mayUpdateController always rebuilds the controller whatever type it gets.
     */
    private int mControllerType = -1;
    private DataControlCenter mDataCenter;

    private DevicesManager(){
        mDataCenter = GlobalDataCenter.getInstance();
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see a fully built
     * instance, and the second null check inside the lock stops two threads from each creating
     * one.
     */
    public static DevicesCenter getInstance(){
        if(null == sManager){
            synchronized (DevicesManager.class){
                if(null == sManager){
                    sManager = new DevicesManager();
                }
            }
        }
        return sManager;
    }

    @Override
    public void init(Context context) {
        this.mContext = context;

        BltDevice device = mDataCenter.getLastDevice();
        // With no remembered device, product type 0 is passed on and
        // DeviceFrom.recognizeDeviceType decides which controller that means.
        int productType = 0;
        if(null != device){
            productType = device.getProductType();
        }

        mayUpdateController(productType);
    }

    @Override
    public void mayUpdateController(int scanDeviceProductType) {
        DeviceFrom deviceFrom = DeviceFrom.recognizeDeviceType(scanDeviceProductType);
        mayUpdateController(deviceFrom);

    }

    @Override
    public void mayUpdateController(DeviceFrom device) {

        int type = device.getType();
        LogUtils.w(TAG, "mayUpdateController:" + type);
        // A repeat call with the same type keeps the current controller. On a change, the old
        // controller is detached from the data center by passing it null before its replacement is
        // built.
        if(mControllerType != type){
            if(mController != null)
                mController.setControlCenter(null);
            updateController(mContext, device);
        }
    }

    private void updateController(Context context, DeviceFrom from){
        LogUtils.i(TAG, "updateController: " + from);
        mController = getController(context, from);
        // The type is recorded only when a controller was returned; if getController returns null
        // the old type stays recorded.
        if(null != mController && null != GlobalDataCenter.getInstance()){
            mController.setControlCenter(GlobalDataCenter.getInstance());
            mControllerType = from.getType();
        }
    }

    private ConnectionController getController(Context context, DeviceFrom type){
        ConnectionController controller = null;
        // DEVICE_FROM_WE gets the WE controller, DEVICE_NONE gets a fresh no-op InvalidController,
        // and any other value returns null.
        switch (type){
            case DEVICE_FROM_WE:
                controller = WEDeviceController.getInstance(context);
                break;
            case DEVICE_NONE:
                LogUtils.e(TAG, "未知设备类型:" + type);
                controller = InvalidController.newInstance();
                break;
            default:
                break;
        }

        return controller;
    }

    @Override
    public void checkAuth(OnAuthCheckListener listener) {
        mController.checkAuth(listener);
    }

    @Override
    public void requestAuth() {
        mController.requestAuth();
    }

    @Override
    public void scanDevices(ScanCallback scanCallback) {
        String formatTime = TimeUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss");
        LogUtils.i(TAG, "BT->startScan:" + formatTime + "扫描列表界面触发");
        mController.scanDevices(scanCallback);
    }

    @Override
    public void scanAndConnectDevice(String identify) {
        LogUtils.i(TAG, "scanAndConnectDevice:" + identify);
        // Marks this connect as user-started; autoConnect clears the same flag before
        // reconnecting.
        AppStateManager.setManualConnect(true);
        mController.connect(identify);
    }

    @Override
    public void connect(BltDevice device, ConnectCallback connectCallback) {
        LogUtils.i(TAG, "connect() " + device.getDeviceIdentify());
        AppStateManager.setManualConnect(true);
        mController.connect(device, connectCallback);
    }

    @Override
    public void autoConnect() {
        DataControlCenter dataCenter = GlobalDataCenter.getInstance();
        BltDevice defaultDevice = dataCenter.getLastDevice();
        if (defaultDevice == null) {
            LogUtils.i("DevicesManager", "无设备");
        }
        LogUtils.i("DevicesManager", "有设备,重连");
        autoConnect(defaultDevice);
    }

    private void autoConnect(BltDevice device) {
        if (device != null) {
            // On Android 6.0 and later, a SensorPro device is reconnected only when system
            // location is on; otherwise the method returns without connecting.
            if (DeviceFrom.isSensorProDevice(device.getProductType())) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !BLEUtils.isLocationEnable()) {
                    LogUtils.i(TAG, "系统定位未打开，无法进行设备连接");
                    return;
                }
            }
            LogUtils.w(TAG, "有设备, 发起自动重连");
            // The controller is switched to the device's type first, and the device is then
            // removed before outConn is called on that controller.
            mayUpdateController(device.getProductType());
            removeDevice(device);
            AppStateManager.setManualConnect(false);
            mController.outConn(device);
        }else {
            LogUtils.i(TAG, "没连接过任何设备");
            mController.outConn(null);
        }

    }
    @Override
    public void removeDevice(BltDevice device) {
        removeDevice(device, null);
    }

    @Override
    public void removeDevice(BltDevice device, ResultCallback resultCallback) {
        int productId = device.getProductType();
        LogUtils.i(TAG, "removeDevice:" + productId);
        DeviceFrom deviceFrom = DeviceFrom.recognizeDeviceType(productId);

        // Removal uses a controller chosen from this device's own product type, not mController,
        // so it can reach a controller other than the active one.
        ConnectionController controller = getController(mContext, deviceFrom);

        if (controller != null) {
            controller.removeDevice(device.getDeviceIdentify(), resultCallback);
        }
    }

    @Override
    public void getBattery(ResultCallback<Integer> callback) {
        mController.getBattery(callback);
    }

    @Override
    public void clear() {
        // Resetting the type to -1 leaves mController in place, but forces the next
        // mayUpdateController call to replace it.
        mDataCenter.clear();
        mControllerType = -1;
    }
}
