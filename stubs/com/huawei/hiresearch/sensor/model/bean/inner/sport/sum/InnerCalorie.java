// Stand-in for the research-platform SDK's InnerCalorie (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.sport.sum;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerPointData;

/**
 * Calories (cal) of a span.
 */
@KitDataSample(id = 40003)
public class InnerCalorie extends InnerPointData {
}
