package com.study.createrespiratoryalg.bean;

/**
 * @constructor 睡眠状态，起止时间为秒
 */
public class RespSleepStateBean {
    private int endType;
    private int index;
    /**
     * 秒
     */
    private int startTime;
    /**
     * 秒
     */
    private int endTime;

    public RespSleepStateBean(int endType, int index, int startTime, int endTime) {
        this.endType = endType;
        this.index = index;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public int getEndType() {
        return endType;
    }

    public int getIndex() {
        return index;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }
}
