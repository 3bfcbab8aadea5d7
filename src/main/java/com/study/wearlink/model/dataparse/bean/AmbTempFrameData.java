package com.study.wearlink.model.dataparse.bean;

/**
 * 环境温度实时数据帧
 */
public class AmbTempFrameData {
    private long timestamp;
    private int ambTemp;
    private int confidence;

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
}
