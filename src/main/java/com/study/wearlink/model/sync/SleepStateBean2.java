/*
 * Read-only record of one sleep segment: millisecond bounds, end type, index and data type. It has
 * no setters or constructor, so fields are filled reflectively, as Gson does, and any field absent
 * from the input stays 0.
 */
package com.study.wearlink.model.sync;

/**
 * 智能表睡眠文件中的一条记录（Gson解析），起止时间为毫秒
 */
public class SleepStateBean2 {
    private long startTime;
    private long endTime;
    private int endType;
    private int index;
    private int dataType;

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getEndType() {
        return endType;
    }

    public int getIndex() {
        return index;
    }

    public int getDataType() {
        return dataType;
    }
}
