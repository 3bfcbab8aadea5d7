/*
 * Entry point the app uses to manage wearable devices. It covers setup with an Android Context,
 * the authorisation check and request, and scanning. It also switches the active controller by
 * Bluetooth type or by DeviceFrom, connects or auto-connects, removes devices with or without a
 * result callback, reads the battery and clears state.
 */
package com.demo.respiratoryhealthstudy.callback;

import android.content.Context;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;
import com.demo.respiratoryhealthstudy.utils.DeviceFrom;

public interface DevicesCenter {

    void init(Context context);

    void checkAuth(OnAuthCheckListener onAuthCheckListener);

    void requestAuth();
    //扫描设备，根据回调判断是否成功扫描
    void scanDevices(ScanCallback scanCallback);

    //更新当前可用连接
    void mayUpdateController(int bltType);

    void mayUpdateController(DeviceFrom deviceFrom);

    void scanAndConnectDevice(String sn);

    void autoConnect();

    void connect(BltDevice bltDevice, ConnectCallback connectCallback);

    void removeDevice(BltDevice bltDevice,ResultCallback resultCallback);

    void removeDevice(BltDevice bltDevice);

    void getBattery(ResultCallback<Integer> resultCallback);

    void clear();
}
