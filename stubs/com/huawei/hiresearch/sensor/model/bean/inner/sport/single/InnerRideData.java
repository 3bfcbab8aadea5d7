// Stand-in for the research-platform SDK's InnerRideData (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * A ride.
 */
@KitDataSample(id = 30007)
public class InnerRideData extends InnerSingleSportData {
    public InnerRideData() {
        super(30007);
    }
}
