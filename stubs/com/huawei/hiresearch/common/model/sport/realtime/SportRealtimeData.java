// Stand-in for the research-platform SDK's SportRealtimeData (not served).
package com.huawei.hiresearch.common.model.sport.realtime;

import com.huawei.hiresearch.common.model.base.RealTimeBase;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * A live update of a running workout; timeStamp is when it arrived (epoch ms).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SportRealtimeData extends RealTimeBase {
    private int sportState;
    private int distance;
    private int duration;
    private int heartRate;
    private int speed;
    private long timeStamp;
    private int calorie;
    private int pace;
    private double altitude;
    private int totalSteps;
    private int stepRate;
    private int totalCreep;
    private float totalDescent;
}
