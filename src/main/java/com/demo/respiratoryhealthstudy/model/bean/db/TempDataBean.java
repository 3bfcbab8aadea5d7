/*
 * Mutable row holder for one temperature reading. TempDataBeanDao fills it through the
 * nine-argument constructor when reading a row; otherwise the setters fill an empty instance. The
 * primitive fields map to NOT NULL columns, so unset ones are stored as 0 or false. Only id and
 * dataUniqueId can be null.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

/**
 * @description TempDataBean
 */
public class TempDataBean {
    /**
     * Row holder for TempDataBeanDao. Temperatures are ten times the value in °C, as the watch
     * sends them; uploadToHiResearch comes before dataUniqueId in the constructor and the table.
     */
    private String id;
    private int bodyTemperature;
    private int skinTemperature;
    private int ambientTemperature;
    private int confidence;
    private long startTimeStamp;
    private int dataType;
    /**
     * Starts false on a new instance and is stored as 1 or 0 in UPLOAD_TO_HI_RESEARCH.
     */
    private boolean uploadToHiResearch;
    /**
     * DATA_UNIQUE_ID is UNIQUE, so no two rows can share a non-null value. Any number of rows can
     * hold null, because SQLite treats NULLs as distinct.
     */
    private String dataUniqueId;   //关联其他数据的引索

    /**
     * Argument order must match the column order TempDataBeanDao.readEntity reads.
     */
    public TempDataBean(String id, int bodyTemperature, int skinTemperature,
            int ambientTemperature, int confidence, long startTimeStamp, int dataType,
            boolean uploadToHiResearch, String dataUniqueId) {
        this.id = id;
        this.bodyTemperature = bodyTemperature;
        this.skinTemperature = skinTemperature;
        this.ambientTemperature = ambientTemperature;
        this.confidence = confidence;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.uploadToHiResearch = uploadToHiResearch;
        this.dataUniqueId = dataUniqueId;
    }

    /**
     * Every field stays at its default (null, 0 or false) until set.
     */
    public TempDataBean() {
    }

    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public int getBodyTemperature() {
        return this.bodyTemperature;
    }
    public void setBodyTemperature(int bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }
    public int getSkinTemperature() {
        return this.skinTemperature;
    }
    public void setSkinTemperature(int skinTemperature) {
        this.skinTemperature = skinTemperature;
    }
    public int getAmbientTemperature() {
        return this.ambientTemperature;
    }
    public void setAmbientTemperature(int ambientTemperature) {
        this.ambientTemperature = ambientTemperature;
    }
    public int getConfidence() {
        return this.confidence;
    }
    public void setConfidence(int confidence) {
        this.confidence = confidence;
    }
    public long getStartTimeStamp() {
        return this.startTimeStamp;
    }
    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }
    public int getDataType() {
        return this.dataType;
    }
    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
    /**
     * Named getUploadToHiResearch rather than isUploadToHiResearch, matching the getter that
     * TempDataBeanDao calls.
     */
    public boolean getUploadToHiResearch() {
        return this.uploadToHiResearch;
    }
    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
    public String getDataUniqueId() {
        return this.dataUniqueId;
    }
    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }
}
