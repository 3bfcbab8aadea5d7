/*
 * Declares the device operations a connection backend offers: connecting by serial number or by
 * device, scanning, disconnecting, removal, authorisation and battery reads, most of them
 * reporting through a callback.
 */
package com.demo.respiratoryhealthstudy.callback;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

public interface Bridge {
    void connect(String sn); //SN连接

    void connect(BltDevice bltDevice, ConnectCallback connectCallback);

    void scanDevices(ScanCallback timeOutCallback);

    void outConn(BltDevice bltDevice);//主动断开连接

    void removeDevice(String deviceId,ResultCallback resultCallback);


    void requestAuth();

    void checkAuth(OnAuthCheckListener onAuthCheckListener);

    void getBattery(ResultCallback<Integer> resultCallback);
}
