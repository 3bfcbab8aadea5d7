/*
 * Holds ten health-data permission switches that KitDataPermissionConfig.build reads through their
 * KitPermissionType annotations, with chained setters that return this. A switch of 1 adds the
 * annotation's permission and read ids to the read array, 2 adds its permission and write ids to
 * the write array, and 3 does both. A switch of 0 or any other value adds nothing. The int
 * constructor sets every switch at once, while each setter changes one.
 */
package com.huawei.hiresearch.sensor.config.hihealth;

import com.huawei.hiresearch.sensor.annotation.KitPermissionType;
import com.huawei.hiresearch.sensor.config.base.KitDataPermissionConfig;

/**
 * 研究套件关于健康数据权限管理类
 */
public class HealthDataPermissionConfig extends KitDataPermissionConfig {
    /**
     * Every switch stays 0, so build finds nothing in the range 1 to 3.
     */
    public HealthDataPermissionConfig() {

    }

    /**
     * Example: new HealthDataPermissionConfig(1).build() gives read containing 10007, 44000,
     * 10006, 10008, 10001, 10002, 50001 and 47201 to 47204, each once, and an empty write array,
     * since switch 1 never touches write.
     */
    public HealthDataPermissionConfig(int switchValue) {
        this.sleep = switchValue;
        this.weight = switchValue;
        this.heartRate = switchValue;
        this.ecg = switchValue;
        this.bloodSugar = switchValue;
        this.bloodPressure = switchValue;
        this.pressure = switchValue;
        this.heartRealTime = switchValue;
        this.spo2 = switchValue;
        this.relaxationTratning = switchValue;
    }

    /**
     * One switch covers both ids, so sleep(1) adds 10007 and 44000 to read.
     */
    @KitPermissionType(permission = {10007, 44000})
    private int sleep = 0;

    /**
     * The repeated 10006 is stored only once in read.
     */
    @KitPermissionType(read = {10006, 10006}, write = 10006)
    private int weight = 0;

    @KitPermissionType(permission = 10008)
    private int heartRate = 0;

    /**
     * No ids are given here, so this switch, like pressure and relaxationTratning, can only add
     * what the annotation's defaults supply.
     */
    @KitPermissionType
    private int ecg = 0;

    /**
     * Separate lists: bloodSugar(2) adds 10001 only to write.
     */
    @KitPermissionType(read = 10001, write = 10001)
    private int bloodSugar = 0;

    @KitPermissionType(read = 10002,
            write = 10002)
    private int bloodPressure = 0;

    @KitPermissionType
    private int pressure = 0;

    @KitPermissionType(permission = 50001)
    private int heartRealTime = 0;

    /**
     * spo2(3) adds all four ids to both read and write.
     */
    @KitPermissionType(
            permission = {
                    47201, 47202,
                    47203, 47204
            })
    private int spo2 = 0;

    @KitPermissionType
    private int relaxationTratning = 0;

    /**
     * 获取健康数据睡眠类型权限
     *
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig sleep() {
        // The no-argument setters all store 1, which is read only; pass 2 or 3 to the overload to
        // get write ids.
        return sleep(1);
    }

    /**
     * 获取健康数据睡眠类型权限
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig sleep(int switchValue) {
        // Stored unchecked, and the last call wins: sleep(3).sleep(0) leaves sleep off.
        this.sleep = switchValue;
        return this;
    }

    /**
     * 获取健康数据weight
     *
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig weight() {
        return weight(1);
    }

    /**
     * 获取健康数据weight类型权限
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig weight(int switchValue) {
        this.weight = switchValue;
        return this;
    }

    /**
     * 获取健康数据HeartRate
     *
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig heartRate() {
        // Sets 1 only; any earlier write value for heartRate is replaced.
        return heartRate(1);
    }

    /**
     * 获取健康数据HeartRate
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig heartRate(int switchValue) {
        this.heartRate = switchValue;
        return this;
    }

    /**
     * 获取健康数据Ecg
     *
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig ecg() {
        return ecg(1);
    }

    /**
     * 获取健康数据Ecg
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig ecg(int switchValue) {
        this.ecg = switchValue;
        return this;
    }

    /**
     * 获取健康数据BloodSugar
     *
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig bloodSugar() {
        return bloodSugar(1);
    }

    /**
     * 获取健康数据BloodSugar
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig bloodSugar(int switchValue) {
        this.bloodSugar = switchValue;
        return this;
    }

    /**
     * 获取健康数据BloodPressure
     *
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig bloodPressure() {
        return bloodPressure(1);
    }

    /**
     * 获取健康数据BloodPressure
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig bloodPressure(int switchValue) {
        this.bloodPressure = switchValue;
        return this;
    }

    /**
     * 获取健康数据Pressure
     *
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig pressure() {
        return pressure(1);
    }

    /**
     * 获取健康数据Pressure
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig pressure(int switchValue) {
        this.pressure = switchValue;
        return this;
    }

    /**
     * 获取健康数据HeartRealTime
     *
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig heartRealTime() {
        return heartRealTime(1);
    }

    /**
     * 获取健康数据HeartRealTime
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig heartRealTime(int switchValue) {
        this.heartRealTime = switchValue;
        return this;
    }

    /**
     * 获取健康数据Spo2
     *
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig spo2() {
        return spo2(1);
    }

    /**
     * 获取健康数据Spo2
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig spo2(int switchValue) {
        this.spo2 = switchValue;
        return this;
    }

    /**
     * 获取健康数据RelaxationTratning
     *
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig relaxationTratning() {
        // As with the other setters, the change is seen only when build runs again.
        return relaxationTratning(1);
    }

    /**
     * 获取健康数据RelaxationTratning
     *
     * @param switchValue 参数类型为int，范围在[0, 3]之间
     * @return 返回类型为HealthDataPermissionConfig
     */
    public HealthDataPermissionConfig relaxationTratning(int switchValue) {
        this.relaxationTratning = switchValue;
        return this;
    }
}
