// Stand-in for the research-platform SDK's HeartRateRealTimeData (not served).
package com.huawei.hiresearch.common.model.health.realtime;

import com.huawei.hiresearch.common.model.base.RealTimeBase;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A live heart rate (bpm) at timeStamp (epoch ms).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class HeartRateRealTimeData extends RealTimeBase {
    private int heartRate;
    private long timeStamp;
}
