package com.study.createrespiratoryalg.bean;

/**
 * @constructor 温度缓冲区数据
 */
public class RespTemperatureBufferBean {
    /**
     * 体温
     */
    private int bodyTemperature;
    /**
     * 皮肤温
     */
    private int skinTemperature;
    /**
     * 环境温
     */
    private int ambientTemperature;
    /**
     * 置信度
     */
    private int confidence;
    /**
     * 数据的时间戳
     */
    private long startTimeStamp;

    public RespTemperatureBufferBean(int bodyTemperature, int skinTemperature, int ambientTemperature, int confidence, long startTimeStamp) {
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
        this.confidence = confidence;
        this.startTimeStamp = startTimeStamp;
    }

    public int getBodyTemperature() {
        return bodyTemperature;
    }

    public int getSkinTemperature() {
        return skinTemperature;
    }

    public int getAmbientTemperature() {
        return ambientTemperature;
    }

    public int getConfidence() {
        return confidence;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }
}
