/*
 * Holds one temperature reading: body, skin and ambient values, a confidence for each, a separate
 * general confidence, two start timestamps and a data type. The full constructor sets the three
 * temperatures, only the body confidence, and the timestamp into both time fields. Skin, ambient
 * and general confidence stay 0 until their setters are called. After construction the two
 * timestamp fields change independently.
 */
package com.study.wearlink.model.sync;

public class TemperatureBean {

    private long startTimeStamp;//当前这组数据的第一个数据的时间戳
    private int bodyTemperature;//人体躯干温，体温
    private int skinTemperature;//皮肤温
    private int ambientTemperature;//环境温
    private int bodyConfidence;//体温数据置信度
    private int skinConfidence;//皮肤数据置信度
    private int ambientConfidence;//环境数据置信度
    /**
     * Neither constructor sets this; only setConfidence changes it from 0.
     */
    private int confidence;//体温数据置信度
    private long startTemperaTimeStamp;//当前这组数据的第一个数据的时间戳
    private int dataType;//数据类型

    /**
     * Leaves every field at 0, so callers fill it through the setters.
     */
    public TemperatureBean() {

    }

    /**
     * The fourth argument goes to bodyConfidence, not to confidence.
     */
    public TemperatureBean(int bodyTemperature, int skinTemperature, int ambientTemperature, int bodyConfidence, long startTemperaTimeStamp, int dataType) {
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
        this.bodyConfidence = bodyConfidence;
        this.startTemperaTimeStamp = startTemperaTimeStamp;
        this.startTimeStamp = startTemperaTimeStamp;
        this.dataType = dataType;
    }

    /**
     * Equal to startTemperaTimeStamp right after the full constructor; the no-argument constructor
     * leaves both at 0.
     */
    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    /**
     * Separate from bodyConfidence, so reading this after using the full constructor gives 0.
     */
    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public int getBodyTemperature() {
        return bodyTemperature;
    }

    public void setBodyTemperature(int bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public int getSkinTemperature() {
        return skinTemperature;
    }

    public void setSkinTemperature(int skinTemperature) {
        this.skinTemperature = skinTemperature;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }

    public int getBodyConfidence() {
        return bodyConfidence;
    }

    public void setBodyConfidence(int bodyConfidence) {
        this.bodyConfidence = bodyConfidence;
    }

    public int getSkinConfidence() {
        return skinConfidence;
    }

    public void setSkinConfidence(int skinConfidence) {
        this.skinConfidence = skinConfidence;
    }

    public int getAmbientConfidence() {
        return ambientConfidence;
    }

    public void setAmbientConfidence(int ambientConfidence) {
        this.ambientConfidence = ambientConfidence;
    }

    public long getStartTemperaTimeStamp() {
        return startTemperaTimeStamp;
    }

    public void setStartTemperaTimeStamp(long startTemperaTimeStamp) {
        this.startTemperaTimeStamp = startTemperaTimeStamp;
    }


    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Includes every field except startTimeStamp.
     */
    @Override
    public String toString() {
        return "TemperatureBean{" +
                "bodyTemperature=" + bodyTemperature +
                ", skinTemperature=" + skinTemperature +
                ", ambientTemperature=" + ambientTemperature +
                ", bodyConfidence=" + bodyConfidence +
                ", skinConfidence=" + skinConfidence +
                ", ambientConfidence=" + ambientConfidence +
                ", confidence=" + confidence +
                ", startTemperaTimeStamp=" + startTemperaTimeStamp +
                ", dataType=" + dataType +
                '}';
    }
}
