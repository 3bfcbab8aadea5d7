// Stand-in for the research-platform SDK's InnerCommonSleepData (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;

/**
 * A night of ordinary sleep (minutes per stage).
 */
@KitDataSample(id = 44000)
public class InnerCommonSleepData extends InnerSleepData {
}
