// Stand-in for the research-platform SDK's InnerWalkData (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * A walk.
 */
@KitDataSample(id = 30005)
public class InnerWalkData extends InnerSingleSportData {
    public InnerWalkData() {
        super(30005);
    }
}
