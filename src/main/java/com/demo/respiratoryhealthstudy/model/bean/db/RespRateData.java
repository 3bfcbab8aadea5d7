/*
 * Plain bean holding a list of Float respiration-rate values and a list of Integer confidence
 * values, together with a length, a start timestamp, a type code, a dataUniqueId string and an
 * upload flag. It does not implement Serializable and holds no persistence logic; every setter
 * stores its argument unchanged.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import java.util.List;

public class RespRateData {

    private String id;
    /**
     * Stored independently of the lists; nothing here checks that it equals respRateDataArr.size()
     * or confidenceArr.size(), so callers must keep them consistent.
     */
    private int respRateDataLen;
    private String dataUniqueId;
    private List<Integer> confidenceArr;
    private List<Float> respRateDataArr;
    private long startTimeStamp;
    private int dataType;
    private boolean uploadToHiResearch;

    /**
     * Both lists are kept by reference, not copied, so later changes through the caller's list
     * show up in this object and the other way round. The same holds for the setters and for the
     * lists the getters return.
     */
    public RespRateData(String id, int respRateDataLen, String dataUniqueId, List<Integer> confidenceArr, List<Float> respRateDataArr, long startTimeStamp, int dataType, boolean uploadToHiResearch) {
        this.id = id;
        this.respRateDataLen = respRateDataLen;
        this.dataUniqueId = dataUniqueId;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves strings and lists null, numbers 0 and the flag false.
     */
    public RespRateData() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getRespRateDataLen() {
        return this.respRateDataLen;
    }

    public void setRespRateDataLen(int respRateDataLen) {
        this.respRateDataLen = respRateDataLen;
    }

    public String getDataUniqueId() {
        return this.dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public List<Integer> getConfidenceArr() {
        return this.confidenceArr;
    }

    public void setConfidenceArr(List<Integer> confidenceArr) {
        this.confidenceArr = confidenceArr;
    }

    public List<Float> getRespRateDataArr() {
        return this.respRateDataArr;
    }

    public void setRespRateDataArr(List<Float> respRateDataArr) {
        this.respRateDataArr = respRateDataArr;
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

    public boolean getUploadToHiResearch() {
        return this.uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }

}
