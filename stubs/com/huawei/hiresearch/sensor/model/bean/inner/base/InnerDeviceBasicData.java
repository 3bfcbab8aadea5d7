// Stand-in for the research-platform SDK's InnerDeviceBasicData (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.base;

import com.huawei.hiresearch.common.model.base.SensorData;

/**
 * Base of the inner health-app records: time span (epoch ms) and source device.
 */
public class InnerDeviceBasicData {
    private long dataStartTime;
    private long dataEndTime;
    private InnerDeviceInfo deviceInfo;

    public InnerDeviceBasicData() {
    }

    /**
     * Copies the time span and device of another record.
     */
    public InnerDeviceBasicData(InnerDeviceBasicData other) {
        if (other != null) {
            dataStartTime = other.dataStartTime;
            dataEndTime = other.dataEndTime;
            deviceInfo = other.deviceInfo;
        }
    }

    public long getDataStartTime() {
        return dataStartTime;
    }

    public void setDataStartTime(long dataStartTime) {
        this.dataStartTime = dataStartTime;
    }

    public long getDataEndTime() {
        return dataEndTime;
    }

    public void setDataEndTime(long dataEndTime) {
        this.dataEndTime = dataEndTime;
    }

    public InnerDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }

    public void setDeviceInfo(InnerDeviceInfo deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    /**
     * Copies the source device into a public model.
     */
    protected <S extends SensorData> S copyDevice(S data) {
        if (deviceInfo != null) {
            data.setDeviceUniqueCode(deviceInfo.getDeviceUniqueCode());
            data.setDeviceName(deviceInfo.getDeviceName());
            data.setDeviceModel(deviceInfo.getDeviceModel());
        }
        return data;
    }

    /**
     * Records of the same class and time span are the same record.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        InnerDeviceBasicData other = (InnerDeviceBasicData) o;
        return dataStartTime == other.dataStartTime && dataEndTime == other.dataEndTime;
    }

    @Override
    public int hashCode() {
        return (int) (dataStartTime ^ (dataStartTime >>> 32)) * 31 + (int) (dataEndTime ^ (dataEndTime >>> 32));
    }
}
