// Stand-in for the research-platform SDK's InnerIntensity (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.sport.sum;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerPointData;

/**
 * Active minutes of a span.
 */
@KitDataSample(id = 47101)
public class InnerIntensity extends InnerPointData {
}
