/*
 * Holds one summarized respiratory-rate result: identifiers, sleep start and end times, the
 * minimum, maximum and average rate, a list of ItemResp segments, a last-update time and two
 * upload flags. RespRateResultDao builds it through the full constructor when reading a row and
 * fills it through the setters when refreshing an existing instance. The constructor's parameter
 * order therefore matches the table's column order. Being Serializable, an instance can be written
 * to a byte stream and restored.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import com.demo.respiratoryhealthstudy.model.ItemResp;

import java.io.Serializable;
import java.util.List;

public class RespRateResult implements Serializable {

    /**
     * Changing this value makes instances serialized under the old value fail to deserialize.
     */
    public final static long serialVersionUID = 3L;
    /**
     * RespRateResultDao stores this in a UNIQUE column, so two saved results cannot share a
     * non-null value.
     */
    private String dataUniqueId;
    private int measureNumber;
    private String healthCode;
    private long sleepEndTime;
    private long sleepStartTime;
    private long startTimeStamp;//时间戳
    private float minResp;//最小呼吸率
    private float maxResp;//最大呼吸率
    private float aveResp;//平均呼吸率
    /**
     * RespRateResultDao saves this as a single text value through ItemRespConvert, and a null list
     * is stored as NULL.
     */
    private List<ItemResp> itemRespList;//呼吸率分段数组
    private long lastUpdateTime;
    private boolean uploadToParse;//是否已经上传至服务器
    private boolean uploadToHiResearch;//是否已经上传至心科研究

    /**
     * The list is kept by reference, so later changes to the caller's list show through this
     * object. Arguments follow the column order 0 to 12 that RespRateResultDao.readEntity reads.
     */
    public RespRateResult(String dataUniqueId, int measureNumber, String healthCode,long sleepEndTime,
                          long sleepStartTime, long startTimeStamp, float minResp, float maxResp, float aveResp,
                          List<ItemResp> itemRespList, long lastUpdateTime, boolean uploadToParse, boolean uploadToHiResearch){
        this.dataUniqueId = dataUniqueId;
        this.measureNumber = measureNumber;
        this.healthCode = healthCode;
        this.sleepEndTime = sleepEndTime;
        this.sleepStartTime = sleepStartTime;
        this.startTimeStamp = startTimeStamp;
        this.minResp = minResp;
        this.maxResp = maxResp;
        this.aveResp = aveResp;
        this.itemRespList = itemRespList;
        this.lastUpdateTime = lastUpdateTime;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;


    }
    /**
     * Leaves every field at its default: null references, zero numbers and false flags.
     */
    public RespRateResult(){}


    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public int getMeasureNumber() {
        return measureNumber;
    }

    public void setMeasureNumber(int measureNumber) {
        this.measureNumber = measureNumber;
    }

    public String getHealthCode() {
        return healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

    public long getSleepEndTime() {
        return sleepEndTime;
    }

    public void setSleepEndTime(long sleepEndTime) {
        this.sleepEndTime = sleepEndTime;
    }

    public long getSleepStartTime() {
        return sleepStartTime;
    }

    public void setSleepStartTime(long sleepStartTime) {
        this.sleepStartTime = sleepStartTime;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public float getMinResp() {
        return minResp;
    }

    public void setMinResp(float minResp) {
        this.minResp = minResp;
    }

    public float getMaxResp() {
        return maxResp;
    }

    public void setMaxResp(float maxResp) {
        this.maxResp = maxResp;
    }

    public float getAveResp() {
        return aveResp;
    }

    public void setAveResp(float aveResp) {
        this.aveResp = aveResp;
    }

    public List<ItemResp> getItemRespList() {
        return itemRespList;
    }

    public void setItemRespList(List<ItemResp> itemRespList) {
        this.itemRespList = itemRespList;
    }

    /**
     * Named with get rather than is; RespRateResultDao calls it when binding the 0 or 1 stored for
     * this flag.
     */
    public boolean getUploadToParse() {
        return uploadToParse;
    }

    public void setUploadToParse(boolean uploadToParse) {
        this.uploadToParse = uploadToParse;
    }

    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }


}
