// Stand-in for the HiHealth kit's HiHealthSetData (not served).
package com.huawei.hihealthkit.data;

import com.huawei.hihealth.device.HiHealthDeviceInfo;

import java.util.Map;

/**
 * A record holding named values.
 */
public class HiHealthSetData extends HiHealthData {
    private final Map<String, Object> map;

    public HiHealthSetData(long startTime, long endTime, HiHealthDeviceInfo device, Map<String, Object> map) {
        super(startTime, endTime, device);
        this.map = map;
    }

    public Map<String, Object> getMap() {
        return map;
    }
}
