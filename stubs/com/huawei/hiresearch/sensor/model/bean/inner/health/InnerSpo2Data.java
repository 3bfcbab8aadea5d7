// Stand-in for the research-platform SDK's InnerSpo2Data (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.health;

import com.huawei.hiresearch.common.model.health.Spo2Data;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

import lombok.Getter;
import lombok.Setter;

/**
 * The four blood oxygen values of one span, merged from the point records.
 */
@Getter
@Setter
public class InnerSpo2Data extends InnerDeviceBasicData implements Convertible<Spo2Data> {
    private int maxSpo2;
    private int minSpo2;
    private int meanSpo2;
    private int lastSpo2;

    public InnerSpo2Data(InnerDeviceBasicData basicData) {
        super(basicData);
    }

    @Override
    public Spo2Data convert() {
        Spo2Data data = new Spo2Data();
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setStartTime(getDataStartTime());
        data.setEndTime(getDataEndTime());
        InnerDeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            data.setDeviceUniqueCode(deviceInfo.getDeviceUniqueCode());
            data.setDeviceName(deviceInfo.getDeviceName());
            data.setDeviceModel(deviceInfo.getDeviceModel());
        }
        data.setMaxSpo2(maxSpo2);
        data.setMinSpo2(minSpo2);
        data.setMeanSpo2(meanSpo2);
        data.setLastSpo2(lastSpo2);
        return data;
    }
}
