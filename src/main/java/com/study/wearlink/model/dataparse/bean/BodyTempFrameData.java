package com.study.wearlink.model.dataparse.bean;

/**
 * 体温实时数据帧
 */
public class BodyTempFrameData {
    private long timestamp;
    private int bodyTemp;
    private int confidence;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getBodyTemp() {
        return bodyTemp;
    }

    public void setBodyTemp(int bodyTemp) {
        this.bodyTemp = bodyTemp;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }
}
