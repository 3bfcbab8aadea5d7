// Stand-in for the research-platform SDK's BodyCompositionData (not served).
package com.huawei.hiresearch.common.model.health;

import com.huawei.hiresearch.common.model.base.SensorData;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Body weight (kg) and body fat (%) of a measurement; date is yyyyMMdd, times epoch ms.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class BodyCompositionData extends SensorData {
    private int date;
    private long startTime;
    private long endTime;
    private float weight;
    private float bodyFatRate;
}
