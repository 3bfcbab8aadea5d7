// Stand-in for the research-platform SDK's InnerBodyCompositionData (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.BodyCompositionData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * A body composition measurement.
 */
@KitDataSample(id = 10006)
public class InnerBodyCompositionData extends InnerDeviceBasicData implements Convertible<BodyCompositionData> {
    @KitDataField(dataType = 4, key = "weight")
    private float weight;

    @KitDataField(dataType = 4, key = "bodyFatRate")
    private float bodyFatRate;

    @Override
    public BodyCompositionData convert() {
        BodyCompositionData data = copyDevice(new BodyCompositionData());
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setStartTime(getDataStartTime());
        data.setEndTime(getDataEndTime());
        data.setWeight(weight);
        data.setBodyFatRate(bodyFatRate);
        return data;
    }
}
