// Stand-in for the research-platform SDK's HeartRateData (not served).
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.model.base.SensorData;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Heart rate (bpm) of a span; date is yyyyMMdd, times epoch ms.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HeartRateData extends SensorData {
    private int date;
    private long startTime;
    private long endTime;
    private int heartRate;
}
