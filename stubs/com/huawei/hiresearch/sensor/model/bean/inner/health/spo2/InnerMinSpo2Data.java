// Stand-in for the research-platform SDK's InnerMinSpo2Data (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerPointData;

/**
 * Lowest blood oxygen (%) of a span.
 */
@KitDataSample(id = 47202)
public class InnerMinSpo2Data extends InnerPointData {
}
