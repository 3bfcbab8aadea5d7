package com.study.wearlink.model.dataparse.bean;

/**
 * 呼吸率实时数据帧
 */
public class RespFrameData {
    private long timestamp;
    private float respRate;
    private int confidence;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public float getRespRate() {
        return respRate;
    }

    public void setRespRate(float respRate) {
        this.respRate = respRate;
    }

    public int getConfidence() {
        return confidence;
    }

    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }
}
