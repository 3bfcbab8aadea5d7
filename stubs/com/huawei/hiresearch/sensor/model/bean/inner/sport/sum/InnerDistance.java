// Stand-in for the research-platform SDK's InnerDistance (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.sport.sum;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerPointData;

/**
 * Distance (m) of a span.
 */
@KitDataSample(id = 40004)
public class InnerDistance extends InnerPointData {
}
