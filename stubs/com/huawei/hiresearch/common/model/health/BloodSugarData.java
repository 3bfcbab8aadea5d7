// Stand-in for the research-platform SDK's BloodSugarData (not served).
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.model.base.SensorData;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One day's blood sugar readings (mmol/L) by meal slot; date is yyyyMMdd, measureTime epoch ms.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BloodSugarData extends SensorData {
    private int date;
    private long measureTime;
    private float beforeBreakfast;
    private float afterBreakfast;
    private float beforeLunch;
    private float afterLunch;
    private float beforeDinner;
    private float afterDinner;
    private float beforeSleep;
    private float earlyMorning;
}
