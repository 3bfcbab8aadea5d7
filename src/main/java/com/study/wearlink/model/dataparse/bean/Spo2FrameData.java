/*
 * Plain mutable holder for one blood oxygen reading, a long timestamp with int saturation and
 * confidence. The setters store values unchecked and unscaled, so the units are whatever the
 * producer writes.
 */
package com.study.wearlink.model.dataparse.bean;

/**
 * 血氧实时数据帧
 */
public class Spo2FrameData {
    private long timestamp;
    private int spo2;
    private int confidence;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getSpo2() {
        return spo2;
    }

    public void setSpo2(int spo2) {
        this.spo2 = spo2;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }
}
