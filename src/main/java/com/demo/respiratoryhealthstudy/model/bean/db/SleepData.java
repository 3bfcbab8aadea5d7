/*
 * Holds one sleep record as plain fields with getters and setters. SleepDataDao fills it from the
 * SLEEP_DATA table and reads it back to bind a row, storing the boolean upload flag as 1 or 0.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

/**
 * @description SleepData
 */
public class SleepData {
    /**
     * Stored in a UNIQUE column, so two saved records can't share the same non-null value.
     */
    private String dataUniqueId;
    private String healthCode;
    private long startTime;
    private long endTime;
    private int endType;
    //标识本次睡眠事件中，一个startTime的唯一序号标识
    private int index;
    private boolean uploadToHiResearch;

    /**
     * Parameter order matches the column order that SleepDataDao.readEntity reads from the cursor.
     */
    public SleepData(String dataUniqueId, String healthCode, long startTime,
            long endTime, int endType, int index, boolean uploadToHiResearch) {
        this.dataUniqueId = dataUniqueId;
        this.healthCode = healthCode;
        this.startTime = startTime;
        this.endTime = endTime;
        this.endType = endType;
        this.index = index;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves the strings null, the numbers zero and the flag false until setters run.
     */
    public SleepData() {
    }

    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getEndType() {
        return endType;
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

    public boolean getUploadToHiResearch() {
        return this.uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
