// Stand-in for the research-platform SDK's InnerHeartRateData (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.HeartRateData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerPointData;

/**
 * Heart rate (bpm) of a span.
 */
@KitDataSample(id = 10008)
public class InnerHeartRateData extends InnerPointData implements Convertible<HeartRateData> {
    @Override
    public HeartRateData convert() {
        HeartRateData data = copyDevice(new HeartRateData());
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setStartTime(getDataStartTime());
        data.setEndTime(getDataEndTime());
        data.setHeartRate(getValue());
        return data;
    }
}
