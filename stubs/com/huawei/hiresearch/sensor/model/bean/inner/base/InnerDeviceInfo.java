// Stand-in for the research-platform SDK's InnerDeviceInfo (not served).
package com.huawei.hiresearch.sensor.model.bean.inner.base;

/**
 * The device a health-app record came from.
 */
public class InnerDeviceInfo {
    private final String deviceUniqueCode;
    private final String deviceName;
    private final String deviceModel;

    public InnerDeviceInfo(String deviceUniqueCode, String deviceName, String deviceModel) {
        this.deviceUniqueCode = deviceUniqueCode;
        this.deviceName = deviceName;
        this.deviceModel = deviceModel;
    }

    public String getDeviceUniqueCode() {
        return deviceUniqueCode;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceModel() {
        return deviceModel;
    }
}
