// Stand-in for the research-platform SDK's SensorData (not served).
package com.huawei.hiresearch.common.model.base;

import lombok.Data;

/**
 * A health-app record and the device that measured it.
 */
@Data
public class SensorData {
    private String deviceUniqueCode;
    private String deviceName;
    private String deviceModel;
}
