/*
 * Stands in as the ConnectionController for unrecognized device types, so callers get an object
 * whose methods do nothing instead of null. Only scanDevices reacts: it reports the scan as
 * canceled right away. checkAuth only logs.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.callback.ConnectCallback;
import com.demo.respiratoryhealthstudy.callback.ConnectionController;
import com.demo.respiratoryhealthstudy.callback.DataControlCenter;
import com.demo.respiratoryhealthstudy.callback.OnAuthCheckListener;
import com.demo.respiratoryhealthstudy.callback.ResultCallback;
import com.demo.respiratoryhealthstudy.callback.ScanCallback;
import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.misanix.common.log.LogUtils;

public class InvalidController implements ConnectionController {

    private static final String TAG = "InvalidController";
    private InvalidController(){}
    /**
     * Package-private factory that returns a new object on each call. DevicesManager asks for one
     * whenever it selects a controller for DEVICE_NONE.
     */
    static InvalidController newInstance(){
        return new InvalidController();
    }

    @Override
    public void setControlCenter(DataControlCenter dataCenter) {

    }

    @Override
    public void scanDevices(ScanCallback scanCallback) {
        // The callback is used directly, so it must not be null. The caller hears that the scan
        // was canceled and receives no devices.
        scanCallback.onScanCanceled();
    }

    @Override
    public void connect(BltDevice device, ConnectCallback connectCallback) {

    }

    @Override
    public void connect(String deviceIdentify) {

    }

    @Override
    public void checkAuth(OnAuthCheckListener listener) {
        // The listener is never called back, so a caller waiting on it gets no result.
        LogUtils.i(TAG,"checkAuth");
    }

    @Override
    public void requestAuth() {

    }

    @Override
    public void outConn(BltDevice lastDevice) {

    }

    @Override
    public void removeDevice(String deviceIdentify, ResultCallback resultCallback) {

    }

    @Override
    public void getBattery(ResultCallback<Integer> callback) {

    }
}
