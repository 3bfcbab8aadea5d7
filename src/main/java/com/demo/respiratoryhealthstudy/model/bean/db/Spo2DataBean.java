/*
 * Holds one record made of two integer lists, a separate length, a start time, a type code, an
 * upload flag and a unique id, exposed through plain getters and setters. Spo2DataBeanDao stores
 * the lists as text through a converter and stores the other fields as ordinary columns.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import java.util.List;

/**
 * @description Spo2DataBean
 */
public class Spo2DataBean {
    private String id;
    /**
     * Kept apart from the lists; nothing in this class keeps it equal to either list's size.
     */
    private int spo2DataLen;
    /**
     * Getters return this same list object, so a caller that changes the list also changes the
     * bean.
     */
    private List<Integer> spo2SqiArr;
    private List<Integer> spo2DataArr;
    private long startTimeStamp;
    private int dataType;
    private boolean uploadToHiResearch;
    private String dataUniqueId;   //关联其他数据的引索

    /**
     * Parameter order matches the columns that Spo2DataBeanDao.readEntity reads, with the upload
     * flag placed before the unique id.
     */
    public Spo2DataBean(String id, int spo2DataLen, List<Integer> spo2SqiArr,
            List<Integer> spo2DataArr, long startTimeStamp, int dataType,
            boolean uploadToHiResearch, String dataUniqueId) {
        this.id = id;
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.uploadToHiResearch = uploadToHiResearch;
        this.dataUniqueId = dataUniqueId;
    }

    /**
     * Lists start null, and the DAO writes null lists as NULL columns.
     */
    public Spo2DataBean() {
    }

    public String getId() {
        return this.id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public int getSpo2DataLen() {
        return this.spo2DataLen;
    }
    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }
    public List<Integer> getSpo2SqiArr() {
        return this.spo2SqiArr;
    }
    public void setSpo2SqiArr(List<Integer> spo2SqiArr) {
        this.spo2SqiArr = spo2SqiArr;
    }
    public List<Integer> getSpo2DataArr() {
        return this.spo2DataArr;
    }
    public void setSpo2DataArr(List<Integer> spo2DataArr) {
        this.spo2DataArr = spo2DataArr;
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
    public String getDataUniqueId() {
        return this.dataUniqueId;
    }
    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }
    public boolean getUploadToHiResearch() {
        return this.uploadToHiResearch;
    }
    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
