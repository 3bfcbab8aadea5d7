/*
 * Holds the totals and averages for one sport session and turns them into a shared SingleSportData
 * model. Most fields are matched to string keys through KitDataField, such as "total_distance" or
 * "average_heart_rate". The sport type has no key, so it is set only through the constructor or
 * setType. The convert method copies the start time, end time, derived date, device details, type
 * and all metrics into a new model.
 */
package com.huawei.hiresearch.sensor.model.bean.inner.sport.single;

import com.huawei.hiresearch.common.model.sport.SingleSportData;
import com.huawei.hiresearch.common.utli.DateUtil;
import com.huawei.hiresearch.sensor.annotation.KitDataField;
import com.huawei.hiresearch.sensor.convert.Convertible;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceBasicData;
import com.huawei.hiresearch.sensor.model.bean.inner.base.InnerDeviceInfo;

/**
 * Sport information <br>
 * <p>
 */
public class InnerSingleSportData extends InnerDeviceBasicData implements Convertible {
    /**
     * Whole-number metrics use dataType 1, double-precision ones use 3, and floats use 4; each key
     * is matched to one field.
     */
    @KitDataField(dataType = 1, key = "total_calories")
    protected int calories;

    @KitDataField(dataType = 1, key = "total_distance")
    protected int distance;

    @KitDataField(dataType = 1, key = "total_time")
    protected int totalTime;

    @KitDataField(dataType = 3, key = "average_speed")
    protected double avgSpeed;

    @KitDataField(dataType = 4, key = "average_pace")
    protected float avgPace;

    @KitDataField(dataType = 1, key = "average_step_rate")
    protected int avgStepRage;

    @KitDataField(dataType = 3, key = "step_distance")
    protected double stepDistance;

    @KitDataField(dataType = 1, key = "step")
    protected int step;

    /**
     * Has no KitDataField tag, so it keeps 0 unless the constructor or setType supplies it.
     */
    protected int type;

    @KitDataField(dataType = 4, key = "total_altitude")
    protected float totalAltitude;

    @KitDataField(dataType = 1, key = "average_heart_rate")
    protected int avgHeartRate;

    @KitDataField(dataType = 4, key = "total_descent")
    protected float totalDescent;

    /**
     * Leaves type at 0 and every metric at its default until a setter runs.
     */
    public InnerSingleSportData() {}

    /**
     * Sets the sport type up front, so convert passes it to the model without a later setType
     * call.
     */
    public InnerSingleSportData(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setAvgSpeed(double avgSpeed) {
        this.avgSpeed = avgSpeed;
    }

    public double getAvgSpeed() {
        return avgSpeed;
    }

    public void setAvgPace(float avgPace) {
        this.avgPace = avgPace;
    }

    public float getAvgPace() {
        return avgPace;
    }

    public void setAvgStepRage(int avgStepRage) {
        this.avgStepRage = avgStepRage;
    }

    public int getAvgStepRage() {
        return avgStepRage;
    }

    public void setStepDistance(double stepDistance) {
        this.stepDistance = stepDistance;
    }

    public double getStepDistance() {
        return stepDistance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setAvgHeartRate(int avgHeartRate) {
        this.avgHeartRate = avgHeartRate;
    }

    public float getTotalAltitude() {
        return totalAltitude;
    }

    public void setTotalAltitude(float totalAltitude) {
        this.totalAltitude = totalAltitude;
    }

    public int getAvgHeartRate() {
        return avgHeartRate;
    }

    public float getTotalDescent() {
        return totalDescent;
    }

    public void setTotalDescent(float totalDescent) {
        this.totalDescent = totalDescent;
    }

    /**
     * Unlike the blood sugar conversion, this copies the end time as well as the start time; the
     * date still comes only from the start time.
     */
    @Override
    public SingleSportData convert() {
        SingleSportData data = new SingleSportData();
        data.setDate(DateUtil.getIntDateFromTimeStamp(getDataStartTime()));
        data.setStartTime(getDataStartTime());
        data.setEndTime(getDataEndTime());
        // If device info is null, the device fields on the result stay unset.
        InnerDeviceInfo deviceInfo = getDeviceInfo();
        if (deviceInfo != null) {
            data.setDeviceUniqueCode(deviceInfo.getDeviceUniqueCode());
            data.setDeviceName(deviceInfo.getDeviceName());
            data.setDeviceModel(deviceInfo.getDeviceModel());
        }

        // Fields are copied one by one through the getters; a field added to this class does not
        // reach the model unless a line is added here.
        data.setType(getType());
        data.setDistance(getDistance());
        data.setCalories(getCalories());
        data.setTotalTime(getTotalTime());
        data.setAvgSpeed(getAvgSpeed());
        data.setAvgPace(getAvgPace());
        data.setAvgStepRage(getAvgStepRage());
        data.setStepDistance(getStepDistance());
        data.setStep(getStep());
        data.setAvgHeartRate(getAvgHeartRate());
        data.setTotalAltitude(getTotalAltitude());
        data.setTotalDescent(getTotalDescent());
        return data;
    }

}
