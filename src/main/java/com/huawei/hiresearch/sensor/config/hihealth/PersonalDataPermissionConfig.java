/*
 * Three personal-data switches that KitDataPermissionConfig.build turns into read and write id
 * arrays through each field's KitPermissionType annotation. Setters store a switch and return this
 * for chaining. A switch of 1 means read, 2 write and 3 both; 0 leaves the field out.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.annotation.KitPermissionType;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;

/**
 * 研究套件关于个人数据权限管理类
 */
public class PersonalDataPermissionConfig extends KitDataPermissionConfig {
    public PersonalDataPermissionConfig() {

    }

    /**
     * Field initializers run before this body, so all three switches end up equal to switchValue.
     */
    public PersonalDataPermissionConfig(int switchValue) {
        this.userProfileFeature = switchValue;
        this.userSexAge = switchValue;
        this.userTranscript = switchValue;
    }

    /**
     * The permission list feeds both directions: userProfileFeature(3) puts 101002 in read and in
     * write.
     */
    @KitPermissionType(permission = 101002)
    private int userProfileFeature = 0;

    @KitPermissionType(permission = 101001)
    private int userSexAge = 0;

    /**
     * No ids are given, so only the annotation's defaults can come from this switch.
     */
    @KitPermissionType
    private int userTranscript = 0;

    /**
     * 获取个人数据userProfileFeature
     *
     * @return 返回类型为PersonalDataPermissionConfig
     */
    public PersonalDataPermissionConfig userProfileFeature() {
        // Assigns 1 directly, which has the same effect as userProfileFeature(1).
        this.userProfileFeature = 1;
        return this;
    }

    /**
     * 获取个人数据userProfileFeature
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为PersonalDataPermissionConfig
     */
    public PersonalDataPermissionConfig userProfileFeature(int switchValue) {
        // No range check; 0 or any value outside 1 to 3 makes build skip this field.
        this.userProfileFeature = switchValue;
        return this;
    }

    /**
     * 获取个人数据userSexAge
     *
     * @return 返回类型为PersonalDataPermissionConfig
     */
    public PersonalDataPermissionConfig userSexAge() {
        this.userSexAge = 1;
        return this;
    }

    /**
     * 获取个人数据userSexAge
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为PersonalDataPermissionConfig
     */
    public PersonalDataPermissionConfig userSexAge(int switchValue) {
        this.userSexAge = switchValue;
        return this;
    }

    /**
     * 获取个人数据userTranscript
     *
     * @return 返回类型为PersonalDataPermissionConfig
     */
    public PersonalDataPermissionConfig userTranscript() {
        this.userTranscript = 1;
        return this;
    }

    /**
     * 获取个人数据userTranscript
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为PersonalDataPermissionConfig
     */
    public PersonalDataPermissionConfig userTranscript(int switchValue) {
        // Takes effect only on the next build of this config.
        this.userTranscript = switchValue;
        return this;
    }
}
