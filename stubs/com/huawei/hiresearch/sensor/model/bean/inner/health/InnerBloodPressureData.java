// Stand-in for the research-platform SDK's InnerBloodPressureData (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.BloodPressureData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * A blood pressure measurement (mmHg).
 */
@KitDataSample(id = 10002)
public class InnerBloodPressureData extends InnerDeviceBasicData implements Convertible<BloodPressureData> {
    @KitDataField(dataType = 1, key = "systolic")
    private int systolic;

    @KitDataField(dataType = 1, key = "diastolic")
    private int diastolic;

    @Override
    public BloodPressureData convert() {
        BloodPressureData data = copyDevice(new BloodPressureData());
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setStartTime(getDataStartTime());
        data.setEndTime(getDataEndTime());
        data.setSystolic(systolic);
        data.setDiastolic(diastolic);
        return data;
    }
}
