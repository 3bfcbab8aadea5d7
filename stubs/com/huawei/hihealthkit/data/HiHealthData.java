// Stand-in for the HiHealth kit's HiHealthData (not served).
package com.huawei.hihealthkit.data;

import com.huawei.hihealth.device.HiHealthDeviceInfo;

/**
 * A health record: its time span (epoch ms) and source device.
 */
public class HiHealthData {
    private final long startTime;
    private final long endTime;
    private final HiHealthDeviceInfo sourceDevice;

    public HiHealthData(long startTime, long endTime, HiHealthDeviceInfo sourceDevice) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.sourceDevice = sourceDevice;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public HiHealthDeviceInfo getSourceDevice() {
        return sourceDevice;
    }
}
