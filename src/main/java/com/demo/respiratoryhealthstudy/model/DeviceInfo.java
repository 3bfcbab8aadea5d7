/*
 * Mutable row holder for one watch record. DeviceInfoDao builds an entity from a cursor through
 * the five-argument constructor, while the no-argument one lets the setters fill an instance.
 * toString prints every field for logs.
 */
package com.demo.respiratoryhealthstudy.model;

/**
 * The watch last connected over BLE: id, name, model and firmware version, with the time it was
 * recorded. Row holder for DeviceInfoDao, keyed by deviceId.
 */
public class DeviceInfo {
    /**
     * Primary key of DEVICE_INFO. It must be set before insert, because the column is NOT NULL and
     * a null here leaves the key unbound.
     */
    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String deviceVersion;
    /**
     * A primitive long matches the NOT NULL RECORDTIME column, so an unset value is stored as 0
     * rather than NULL.
     */
    private long recordtime;

    /**
     * Argument order must match the column order DeviceInfoDao.readEntity reads.
     */
    public DeviceInfo(String deviceId, String deviceName, String deviceType,
            String deviceVersion, long recordtime) {
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.deviceType = deviceType;
        this.deviceVersion = deviceVersion;
        this.recordtime = recordtime;
    }

    public DeviceInfo() {
    }

    public String getDeviceId() {
        return this.deviceId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public String getDeviceName() {
        return this.deviceName;
    }
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
    public String getDeviceType() {
        return this.deviceType;
    }
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }
    public String getDeviceVersion() {
        return this.deviceVersion;
    }
    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }
    public long getRecordtime() {
        return this.recordtime;
    }
    public void setRecordtime(long recordtime) {
        this.recordtime = recordtime;
    }

    @Override
    public String toString() {
        // Null strings print inside the quotes, for example deviceName='null'.
        return "DeviceInfo{" +
                "deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", recordtime=" + recordtime +
                '}';
    }
}
