/*
 * Holds the four wearable-device permission switches that KitDataPermissionConfig.build reads by
 * reflection. Its fluent setters return this, so calls can be chained before build. Each switch
 * takes 1 for read, 2 for write or 3 for both; 0, the default, grants nothing.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.annotation.KitPermissionType;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;

/**
 * 研究套件可穿戴设备权限配置
 */
public class DeviceDataPermissionConfig extends KitDataPermissionConfig {
    /**
     * Every switch stays 0, so build yields no ids until a setter turns one on.
     */
    public DeviceDataPermissionConfig() {

    }

    /**
     * Field initializers run before this body, so their 0 does not overwrite switchValue.
     */
    public DeviceDataPermissionConfig(int switchValue) {
        deviceInfomation = switchValue;
        deviceData = switchValue;
        deviceBaseControl = switchValue;
        deviceAdvancedControl = switchValue;
    }

    @KitPermissionType(permission = 101201)
    private int deviceInfomation = 0;

    /**
     * Separate read and write lists: switch 1 adds 101202 only to read, 2 only to write, and 3 to
     * both.
     */
    @KitPermissionType(read = 101202, write = 101202)
    private int deviceData = 0;

    @KitPermissionType(permission = 101203)
    private int deviceBaseControl = 0;

    @KitPermissionType(permission = 101204)
    private int deviceAdvancedControl = 0;

    /**
     * 获取 DeviceInfomation
     *
     * @return 返回类型为DeviceDataPermissionConfig
     */
    public DeviceDataPermissionConfig deviceInfomation() {
        // Read-only shorthand. Example: new
        // DeviceDataPermissionConfig().deviceInfomation().deviceData(3).build() gives read
        // containing 101201 and 101202, and write containing 101202.
        return deviceInfomation(1);
    }

    /**
     * 获取 DeviceInfomation
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为DeviceDataPermissionConfig
     */
    public DeviceDataPermissionConfig deviceInfomation(int switchValue) {
        // Stored unchecked; a value outside 1 to 3 is kept, but build adds nothing for it.
        this.deviceInfomation = switchValue;
        return this;
    }

    /**
     * 获取   DeviceData
     *
     * @return 返回类型为DeviceDataPermissionConfig
     */
    public DeviceDataPermissionConfig deviceData() {
        return deviceData(1);
    }

    /**
     * 获取  DeviceData
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为DeviceDataPermissionConfig
     */
    public DeviceDataPermissionConfig deviceData(int switchValue) {
        // Takes effect only when build is next called.
        this.deviceData = switchValue;
        return this;
    }

    /**
     * 获取 DeviceBaseControl
     *
     * @return 返回类型为DeviceDataPermissionConfig
     */
    public DeviceDataPermissionConfig deviceBaseControl() {
        return deviceBaseControl(1);
    }

    /**
     * 获取  DeviceBaseControl
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为DeviceDataPermissionConfig
     */
    public DeviceDataPermissionConfig deviceBaseControl(int switchValue) {
        this.deviceBaseControl = switchValue;
        return this;
    }

    /**
     * 获取  DeviceAdvancedControl
     *
     * @return 返回类型为DeviceDataPermissionConfig
     */
    public DeviceDataPermissionConfig deviceAdvancedControl() {
        return deviceAdvancedControl(1);
    }

    /**
     * 获取 DeviceAdvancedControl
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为DeviceDataPermissionConfig
     */
    public DeviceDataPermissionConfig deviceAdvancedControl(int switchValue) {
        this.deviceAdvancedControl = switchValue;
        return this;
    }
}
