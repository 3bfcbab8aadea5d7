// Stand-in for the research-platform SDK's InnerMeanSpo2Data (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerPointData;

/**
 * Mean blood oxygen (%) of a span.
 */
@KitDataSample(id = 47203)
public class InnerMeanSpo2Data extends InnerPointData {
}
