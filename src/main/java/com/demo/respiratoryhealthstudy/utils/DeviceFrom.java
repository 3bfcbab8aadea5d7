/*
 * Maps a product type to a device-source constant, each carrying the int code 0, 1 or 2 that
 * getType returns.
 */
package com.demo.respiratoryhealthstudy.utils;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

/**
 * 操作数据的设备来源
 */

public enum DeviceFrom {
    DEVICE_NONE(0), DEVICE_FROM_SP(1), DEVICE_FROM_WE(2);

    private int type;

    DeviceFrom(int type) {
        this.type = type;
    }


    public static DeviceFrom recognizeDeviceType(int productType) {
        // The sensor check runs first. With the bodies below, that check always fails and the
        // other always passes, so every product type yields DEVICE_FROM_WE.
        if (isSensorProDevice(productType)) {
            return DEVICE_FROM_SP;
        } else if (isWeanEngineDevice(productType)) {
            return DEVICE_FROM_WE;
        }
        return DEVICE_NONE;
    }

    public static int getProductType(BltDevice bltDevice) {
        return 0;
    }

    public static boolean isSensorProDevice(int productType) {
        return false;
    }

    public static boolean isWeanEngineDevice(int productType) {
        return true;
    }


    public int getType() {
        return type;
    }
}
