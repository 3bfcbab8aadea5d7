/*
 * Receives connection outcomes for a BltDevice: state changes, success, failure with an integer
 * error code, and devices waiting for a guided connection.
 */
package com.demo.respiratoryhealthstudy.callback;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

public interface ConnectCallback {
    void onConnectStateChanged(BltDevice device);

    void onConnected(BltDevice device);

    void onConnectFailed(BltDevice device, int errCode);

    //搜索等待引导连接的设备
    void onGuideDevice(BltDevice device);
}
