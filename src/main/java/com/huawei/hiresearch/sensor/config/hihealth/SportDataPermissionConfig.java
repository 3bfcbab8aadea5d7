/*
 * Three sport-data switches whose KitPermissionType ids KitDataPermissionConfig.build collects
 * into read and write arrays. Each setter stores its switch and returns this; 1 selects read, 2
 * write, 3 both, and any other value nothing.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.annotation.KitPermissionType;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;

/**
 *  研究套件关于运动数据权限管理类
 */
public class SportDataPermissionConfig extends KitDataPermissionConfig {
    public SportDataPermissionConfig() {

    }

    /**
     * All switches take switchValue; the 0 initializers below run before this body, so they do not
     * undo it.
     */
    public SportDataPermissionConfig(int switchValue) {
        this.sportSum = switchValue;
        this.motion = switchValue;
        this.sportRealTime = switchValue;
    }

    /**
     * One switch covers four ids: sportSum(1) adds 40002, 40004, 40003 and 47101 to read.
     */
    @KitPermissionType(
            permission = {
                    40002, 40004,
                    40003, 47101
            })
    private int sportSum = 0;

    /**
     * motion(2) adds 30005, 30006 and 30007 only to write.
     */
    @KitPermissionType(
            permission = {
                    30005, 30006,
                    30007
            })
    private int motion = 0;

    @KitPermissionType(permission = 101003)
    private int sportRealTime = 0;

    /**
     * 获取 SportSum
     *
     * @return 返回类型为SportDataPermissionConfig
     */
    public SportDataPermissionConfig sportSum() {
        // Read-only shorthand. Example: new
        // SportDataPermissionConfig().sportSum().sportRealTime(3).build() gives read containing
        // the four sportSum ids and 101003, and write containing 101003.
        return sportSum(1);
    }

    /**
     * 获取  SportSum
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为SportDataPermissionConfig
     */
    public SportDataPermissionConfig sportSum(int switchValue) {
        this.sportSum = switchValue;
        return this;
    }

    /**
     * 获取  Motion
     *
     * @return 返回类型为SportDataPermissionConfig
     */
    public SportDataPermissionConfig motion() {
        return motion(1);
    }

    /**
     * 获取  Motion
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为SportDataPermissionConfig
     */
    public SportDataPermissionConfig motion(int switchValue) {
        this.motion = switchValue;
        return this;
    }

    /**
     * 获取 SportRealTime
     *
     * @return 返回类型为SportDataPermissionConfig
     */
    public SportDataPermissionConfig sportRealTime() {
        return sportRealTime(1);
    }

    /**
     * 获取 SportRealTime
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为SportDataPermissionConfig
     */
    public SportDataPermissionConfig sportRealTime(int switchValue) {
        // Stored unchecked; the value counts only when build next runs.
        this.sportRealTime = switchValue;
        return this;
    }
}
