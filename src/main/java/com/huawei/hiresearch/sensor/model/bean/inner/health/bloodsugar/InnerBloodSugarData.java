/*
 * Holds one set of blood sugar readings taken across the day, with the record's time range and
 * device details inherited from InnerDeviceBasicData. Each reading field carries a KitDataField
 * tag with a numeric id, and the class carries a KitDataSample id. The convert method copies the
 * readings, the start time and the device details into a shared BloodSugarData model. Equality and
 * hashing look only at the start and end times, not at the readings.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.health.bloodsugar;

import com.huawei.hiresearch.common.model.health.BloodSugarData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.annotation.KitDataSample;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

import java.util.Objects;

/**
 * 血糖实体类，仅内部使用
 *
 */
@KitDataSample(id = 10001)
public class InnerBloodSugarData extends InnerDeviceBasicData implements Convertible {

    /**
     * Each of the eight reading slots is stored as a float, and every slot uses the same dataType
     * with its own id, numbered 2008 to 2015 in field order.
     */
    @KitDataField(dataType = 4, id = 2008)
    private float beforeBreakfast;

    @KitDataField(dataType = 4, id = 2009)
    private float afterBreakfast;

    @KitDataField(dataType = 4, id = 2010)
    private float beforeLunch;

    @KitDataField(dataType = 4, id = 2011)
    private float afterLunch;

    @KitDataField(dataType = 4, id = 2012)
    private float beforeDinner;

    @KitDataField(dataType = 4, id = 2013)
    private float afterDinner;

    @KitDataField(dataType = 4, id = 2014)
    private float beforeSleep;

    @KitDataField(dataType = 4, id = 2015)
    private float earlyMorning;


    /**
     * Builds a new BloodSugarData on each call, so changing the result later leaves this object
     * unchanged.
     */
    @Override
    public BloodSugarData convert() {
        BloodSugarData bloodSugarData = new BloodSugarData();
        // The date is worked out from the start time, so both values always describe the same
        // moment.
        bloodSugarData.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        bloodSugarData.setMeasureTime(getDataStartTime());

        // When device info is absent, the three device fields on the result are left as the
        // model's defaults, and the conversion does not fail.
        InnerDeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            bloodSugarData.setDeviceUniqueCode(deviceInfo.getDeviceUniqueCode());
            bloodSugarData.setDeviceName(deviceInfo.getDeviceName());
            bloodSugarData.setDeviceModel(deviceInfo.getDeviceModel());
        }

        // Readings are copied through the getters, so an unset slot goes across as 0.0f.
        bloodSugarData.setBeforeBreakfast(getBeforeBreakfast());
        bloodSugarData.setAfterBreakfast(getAfterBreakfast());
        bloodSugarData.setBeforeLunch(getBeforeLunch());
        bloodSugarData.setAfterLunch(getAfterLunch());
        bloodSugarData.setBeforeDinner(getBeforeDinner());
        bloodSugarData.setAfterDinner(getAfterDinner());
        bloodSugarData.setBeforeSleep(getBeforeSleep());
        bloodSugarData.setEarlyMorning(getEarlyMorning());

        return bloodSugarData;
    }

    public void setBeforeBreakfast(float beforeBreakfast) {
        this.beforeBreakfast = beforeBreakfast;
    }

    public float getBeforeBreakfast() {
        return beforeBreakfast;
    }

    public void setAfterBreakfast(float afterBreakfast) {
        this.afterBreakfast = afterBreakfast;
    }

    public float getAfterBreakfast() {
        return afterBreakfast;
    }

    public void setBeforeLunch(float beforeLunch) {
        this.beforeLunch = beforeLunch;
    }

    public float getBeforeLunch() {
        return beforeLunch;
    }

    public void setAfterLunch(float afterLunch) {
        this.afterLunch = afterLunch;
    }

    public float getAfterLunch() {
        return afterLunch;
    }

    public void setBeforeDinner(float beforeDinner) {
        this.beforeDinner = beforeDinner;
    }

    public float getBeforeDinner() {
        return beforeDinner;
    }

    public void setAfterDinner(float afterDinner) {
        this.afterDinner = afterDinner;
    }

    public float getAfterDinner() {
        return afterDinner;
    }

    public void setBeforeSleep(float beforeSleep) {
        this.beforeSleep = beforeSleep;
    }

    public float getBeforeSleep() {
        return beforeSleep;
    }

    public void setEarlyMorning(float earlyMorning) {
        this.earlyMorning = earlyMorning;
    }

    public float getEarlyMorning() {
        return earlyMorning;
    }

    /**
     * Hashes only the start and end times, which matches equals; two records with the same time
     * range but different readings hash the same.
     */
    @Override
    public int hashCode() {
        return Objects.hash(getDataStartTime(), getDataEndTime());
    }

    @Override
    public boolean equals(Object o) {
        boolean equalsFlag = false;
        if (null != o && o instanceof InnerBloodSugarData) {
            InnerBloodSugarData other = (InnerBloodSugarData) o;
            if (Objects.equals(this.getDataStartTime(), other.getDataStartTime())
                    && Objects.equals(this.getDataEndTime(), other.getDataEndTime())) {
                equalsFlag = true;
            }
        }
        return equalsFlag;
    }
}
