// Stand-in for the research-platform SDK's InnerLastSpo2Data (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.health.spo2;

import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerPointData;

/**
 * Last blood oxygen (%) of a span.
 */
@KitDataSample(id = 47204)
public class InnerLastSpo2Data extends InnerPointData {
}
