/*
 * Holds one temperature reading as plain integers (body, skin and ambient temperature, a
 * confidence value and a data type) plus a long timestamp, with accessors that store and return
 * each value unchanged, with no checks or unit conversion.
 */
package com.study.wearlink.model.dataparse.bean;

/**
 * 温度数据
 */
public class TempFrameData {

    /**
     * The three temperatures are ints with no scale fixed here, so writers and readers must agree
     * on the unit.
     */
    private int bodyTemp; // 体温

    private int skinTemp; // 皮温

    private long timestamp;

    private int ambTemp; // 环境温度

    private int confidence; // 置信位

    private int dataType;  //数据类型

    public int getBodyTemp() {
        return bodyTemp;
    }

    public void setBodyTemp(int bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public int getSkinTemp() {
        return skinTemp;
    }

    public void setSkinTemp(int skinTemp) {
        this.skinTemp = skinTemp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getAmbTemp() {
        return ambTemp;
    }

    public void setAmbTemp(int ambTemp) {
        this.ambTemp = ambTemp;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
