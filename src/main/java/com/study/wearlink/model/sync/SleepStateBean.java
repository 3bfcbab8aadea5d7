/*
 * Records one sleep-state segment, with start and end times held as whole seconds in int fields.
 */
package com.study.wearlink.model.sync;

public class SleepStateBean {
    private int endType;
    private int index;
    private int startTime;
    private int endTime;
    private int dataType;
    public SleepStateBean() {

    }

    public int getEndType() {
        return endType;
    }

    /**
     * Takes times in milliseconds and divides by 1000, dropping the remainder: 90,500 ms becomes
     * 90.
     */
    public SleepStateBean(long startTime, long endTime, int endType, int index, int dataType) {
        this.endType = endType;
        this.index = index;
        this.dataType = dataType;
        setIntStartTime(startTime);
        setIntEndTime(endTime);
    }

    public void setEndType(int endType) {
        this.endType = endType;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    /**
     * The cast keeps only the low 32 bits, so a seconds value above Integer.MAX_VALUE wraps to a
     * wrong number; setStartTime, by contrast, takes seconds directly.
     */
    public void setIntStartTime(long startTime) {
        this.startTime = (int) (startTime / 1000);
    }

    public void setIntEndTime(long endTime) {
        this.endTime = (int) (endTime / 1000);
    }

    @Override
    public String toString() {
        return "SleepStateBean{" +
                "endType=" + endType +
                ", index=" + index +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                '}';
    }
}
