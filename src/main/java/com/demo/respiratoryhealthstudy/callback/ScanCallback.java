/*
 * Receives scan events: each discovered device, completion with a serial number, failure with a
 * code and message, and cancellation.
 */
package com.demo.respiratoryhealthstudy.callback;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

public interface ScanCallback {

    void onDeviceDiscovered(BltDevice bltDevice);

    void onScanFinished(String sn);

    void onScanFailure(int errorCode, String errorMsg);

    void onScanCanceled();
}
