// Stand-in for the research-platform SDK's InnerMaxSpo2Data (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerPointData;

/**
 * Highest blood oxygen (%) of a span.
 */
@KitDataSample(id = 47201)
public class InnerMaxSpo2Data extends InnerPointData {
}
