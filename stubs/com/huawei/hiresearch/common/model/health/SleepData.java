// Stand-in for the research-platform SDK's SleepData (not served).
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.model.base.SensorData;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One night's sleep (minutes per stage); date is yyyyMMdd, times epoch ms.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SleepData extends SensorData {
    private int date;
    private long startTime;
    private long endTime;
    private int deepSleepTime;
    private int lightSleepTime;
    private int awakeTime;
}
