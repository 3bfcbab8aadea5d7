/*
 * Describes one measurement session (whether it uses a smart device, the device name and version,
 * and a start time) and moves it between Android components as a Serializable Intent extra.
 * unboxing never returns null: a missing extra yields an instance from the no-argument
 * constructor, which is the only constructor that marks itself empty, and notNull then reports
 * false for it.
 */
package com.demo.respiratoryhealthstudy.measure.model;

import android.content.Intent;

import java.io.Serializable;

public class MeasureData implements Serializable {

    private static final String KEY_ACTIVE_MEASURE_DATA = "key_active_measure_data";

    /**
     * 是否为智能测量
     */
    private boolean isSmartDevice;

    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * 设备版本
     */
    private String deviceVersion;

    /**
     * 开始测量时间，-1 表示未设置
     */
    private long startMeasureTime = -1;

    /**
     * 是否为空数据
     */
    private boolean isNullData = false;

    public MeasureData() {
        isNullData = true;
    }

    public MeasureData(boolean isSmartDevice, String deviceName, String deviceVersion) {
        this.isSmartDevice = isSmartDevice;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
    }

    public boolean isSmartDevice() {
        return isSmartDevice;
    }

    public void setSmartDevice(boolean smartDevice) {
        isSmartDevice = smartDevice;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * An unset start time (-1) is not stored back. Each call returns the current clock, so two
     * reads of an unset value can differ; a caller that needs a fixed time should call
     * setStartMeasureTime.
     */
    public long getStartMeasureTime() {
        return startMeasureTime == -1 ? System.currentTimeMillis() : startMeasureTime;
    }

    public void setStartMeasureTime(long startMeasureTime) {
        this.startMeasureTime = startMeasureTime;
    }

    @Override
    public String toString() {
        return "MeasureData{" +
                "isSmartDevice=" + isSmartDevice +
                ", deviceName='" + deviceName + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", startMeasureTime=" + startMeasureTime +
                ", isNullData=" + isNullData +
                '}';
    }

    /**
     * The key is private to this class, so boxing and unboxing must be used as a pair.
     */
    public static void boxing(Intent intent, MeasureData data) {
        intent.putExtra(KEY_ACTIVE_MEASURE_DATA, data);
    }

    public static MeasureData unboxing(Intent intent) {
        MeasureData data = (MeasureData) intent.getSerializableExtra(KEY_ACTIVE_MEASURE_DATA);
        return data == null ? new MeasureData() : data;
    }


    /**
     * measureData must be non-null. This only tells an empty placeholder from a populated
     * instance, whatever its field values are.
     */
    public static boolean notNull(MeasureData measureData) {
        return !measureData.isNullData;
    }
}
