// Stand-in for the research-platform SDK's InnerSleepData (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.SleepData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;

/**
 * A night of scientific sleep (minutes per stage).
 */
@KitDataSample(id = 10007)
public class InnerSleepData extends InnerDeviceBasicData implements Convertible<SleepData> {
    @KitDataField(dataType = 1, key = "deepSleepTime")
    private int deepSleepTime;

    @KitDataField(dataType = 1, key = "lightSleepTime")
    private int lightSleepTime;

    @KitDataField(dataType = 1, key = "awakeTime")
    private int awakeTime;

    @Override
    public SleepData convert() {
        SleepData data = copyDevice(new SleepData());
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setStartTime(getDataStartTime());
        data.setEndTime(getDataEndTime());
        data.setDeepSleepTime(deepSleepTime);
        data.setLightSleepTime(lightSleepTime);
        data.setAwakeTime(awakeTime);
        return data;
    }
}
