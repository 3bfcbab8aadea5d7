/*
 * Plain mutable holder for one skin temperature reading, a long timestamp with int temperature and
 * confidence. The setters store values as given, without checking or scaling, so producer and
 * consumer must agree on units.
 */
package com.study.wearlink.model.dataparse.bean;

/**
 * 皮温实时数据帧
 */
public class SkinTempFrameData {
    private long timestamp;
    private int skinTemp;
    private int confidence;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSkinTemp() {
        return skinTemp;
    }

    public void setSkinTemp(int skinTemp) {
        this.skinTemp = skinTemp;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }
}
