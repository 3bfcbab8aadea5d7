// Stand-in for the research-platform SDK's InnerSportSumData (not served).
package com.huawei.hiresearch.sensor.model.bean.inner;

import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

import lombok.Getter;
import lombok.Setter;

/**
 * Steps, distance (m), calories and active minutes of one span, merged from the point records.
 */
@Getter
@Setter
public class InnerSportSumData extends InnerDeviceBasicData {
    private int steps;
    private int distance;
    private int calories;
    private int intensity;

    public InnerSportSumData(InnerDeviceBasicData basicData) {
        super(basicData);
    }
}
