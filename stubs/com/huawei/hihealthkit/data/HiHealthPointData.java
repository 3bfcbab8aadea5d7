// Stand-in for the HiHealth kit's HiHealthPointData (not served).
package com.huawei.hihealthkit.data;

import com.huawei.hihealth.device.HiHealthDeviceInfo;

/**
 * A record holding one value and its unit code.
 */
public class HiHealthPointData extends HiHealthData {
    private final int value;
    private final int pointUnit;

    public HiHealthPointData(long startTime, long endTime, HiHealthDeviceInfo device, int value, int pointUnit) {
        super(startTime, endTime, device);
        this.value = value;
        this.pointUnit = pointUnit;
    }

    public int getValue() {
        return value;
    }

    public int getPointUnit() {
        return pointUnit;
    }
}
