// Stand-in for the research-platform SDK's InnerRunData (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * A run.
 */
@KitDataSample(id = 30006)
public class InnerRunData extends InnerSingleSportData {
    public InnerRunData() {
        super(30006);
    }
}
