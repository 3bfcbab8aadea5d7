// Stand-in for the research-platform SDK's InnerStep (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.sport.sum;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerPointData;

/**
 * Steps of a span.
 */
@KitDataSample(id = 40002)
public class InnerStep extends InnerPointData {
}
