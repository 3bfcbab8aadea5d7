// Stand-in for the research-platform SDK's SingleSportData (not served).
package com.huawei.hiresearch.common.model.sport;

import com.huawei.hiresearch.common.model.base.SensorData;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * One walk, ride or run; date is yyyyMMdd, times epoch ms.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SingleSportData extends SensorData {
    private int date;
    private long startTime;
    private long endTime;
    private int type;
    private int distance;
    private int calories;
    private int totalTime;
    private double avgSpeed;
    private float avgPace;
    private int avgStepRage;
    private double stepDistance;
    private int step;
    private int avgHeartRate;
    private float totalAltitude;
    private float totalDescent;
}
