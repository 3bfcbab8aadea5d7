// Stand-in for the research-platform SDK's BloodPressureData (not served).
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.model.base.SensorData;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Blood pressure (mmHg) of a measurement; date is yyyyMMdd, times epoch ms.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BloodPressureData extends SensorData {
    private int date;
    private long startTime;
    private long endTime;
    private int systolic;
    private int diastolic;
}
