// Stand-in for the research-platform SDK's Spo2Data (not served).
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.model.base.SensorData;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Blood oxygen (%) over one time span; date is yyyyMMdd, times epoch ms.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class Spo2Data extends SensorData {
    private int date;
    private long startTime;
    private long endTime;
    private int maxSpo2;
    private int minSpo2;
    private int meanSpo2;
    private int lastSpo2;
}
