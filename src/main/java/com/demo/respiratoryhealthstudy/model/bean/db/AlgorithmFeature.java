/*
 * Entity for one stored batch of respiratory algorithm features: a start time, four lists of
 * feature beans and two upload flags. AlgorithmFeatureDao persists it, keying rows on dataUniqueId
 * rather than id and turning each list into text through a converter on write and back on read.
 * The class does no checking of its own, so every value is exactly what the caller or the DAO last
 * set.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import com.study.createrespiratoryalg.bean.RespRespRateFeatureBean;
import com.study.createrespiratoryalg.bean.RespRriFeatureBean;
import com.study.createrespiratoryalg.bean.RespSpo2FeatureBean;
import com.study.createrespiratoryalg.bean.RespTemperatureFeatureBean;

import java.io.Serializable;
import java.util.List;

public class AlgorithmFeature implements Serializable {
    /**
     * Java serialization compares this value when reading, so a stream written with a different
     * number is rejected with InvalidClassException. Writing also succeeds only if the beans
     * inside the lists are serializable themselves.
     */
    public static final long serialVersionUID = 4L;
    /**
     * 结果数据ID
     */
    private String id;
    /**
     * 最后更新时间戳
     */
    private long lastUpdateTime;
    /**
     * 数据唯一ID（主键）
     */
    private String dataUniqueId;
    /**
     * 数据开始的时间戳
     */
    private long startTimeStamp;
    /**
     * RRI特征数组
     */
    private List<RespRriFeatureBean> rriFeatureArr;
    /**
     * SpO2特征数组
     */
    private List<RespSpo2FeatureBean> spo2FeatureArr;
    /**
     * 呼吸率特征数组
     */
    private List<RespRespRateFeatureBean> respRateFeatureArr;
    /**
     * 温度特征数组
     */
    private List<RespTemperatureFeatureBean> tempFeatureArr;
    /**
     * 是否上传到Parse
     */
    private boolean uploadToParse;
    /**
     * 是否上传到HiResearch
     */
    private boolean uploadToHiResearch;

    /**
     * Parameter order matches the DAO column order 0 to 9 (id, lastUpdateTime, dataUniqueId,
     * startTimeStamp, the four lists, then the two flags), which is the order readEntity passes
     * values in. The lists are stored by reference, so later edits by the caller show up in this
     * entity.
     */
    public AlgorithmFeature(String id, long lastUpdateTime, String dataUniqueId,
                            long startTimeStamp, List<RespRriFeatureBean> rriFeatureArr,
                            List<RespSpo2FeatureBean> spo2FeatureArr,
                            List<RespRespRateFeatureBean> respRateFeatureArr,
                            List<RespTemperatureFeatureBean> tempFeatureArr, boolean uploadToParse,
                            boolean uploadToHiResearch) {
        this.id = id;
        this.lastUpdateTime = lastUpdateTime;
        this.dataUniqueId = dataUniqueId;
        this.startTimeStamp = startTimeStamp;
        this.rriFeatureArr = rriFeatureArr;
        this.spo2FeatureArr = spo2FeatureArr;
        this.respRateFeatureArr = respRateFeatureArr;
        this.tempFeatureArr = tempFeatureArr;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves the strings and lists null, both timestamps 0 and both flags false; with dataUniqueId
     * null, the DAO's hasKey reports no key.
     */
    public AlgorithmFeature() {
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public long getStartTimeStamp() {
        return this.startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    /**
     * Returns the stored list itself, so changing it changes what the DAO writes on the next bind.
     */
    public List<RespRriFeatureBean> getRriFeatureArr() {
        return this.rriFeatureArr;
    }

    public void setRriFeatureArr(List<RespRriFeatureBean> rriFeatureArr) {
        this.rriFeatureArr = rriFeatureArr;
    }

    public List<RespSpo2FeatureBean> getSpo2FeatureArr() {
        return this.spo2FeatureArr;
    }

    public void setSpo2FeatureArr(List<RespSpo2FeatureBean> spo2FeatureArr) {
        this.spo2FeatureArr = spo2FeatureArr;
    }

    public List<RespRespRateFeatureBean> getRespRateFeatureArr() {
        return this.respRateFeatureArr;
    }

    public void setRespRateFeatureArr(List<RespRespRateFeatureBean> respRateFeatureArr) {
        this.respRateFeatureArr = respRateFeatureArr;
    }

    public List<RespTemperatureFeatureBean> getTempFeatureArr() {
        return this.tempFeatureArr;
    }

    public void setTempFeatureArr(List<RespTemperatureFeatureBean> tempFeatureArr) {
        this.tempFeatureArr = tempFeatureArr;
    }

    /**
     * Stored by the DAO as integer 1 or 0 and read back as true for any non-zero value.
     */
    public boolean getUploadToParse() {
        return this.uploadToParse;
    }

    public void setUploadToParse(boolean uploadToParse) {
        this.uploadToParse = uploadToParse;
    }

    public boolean getUploadToHiResearch() {
        return this.uploadToHiResearch;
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

    /**
     * Covers every field except dataUniqueId; the lists print through their own toString, so the
     * text grows with the number of beans.
     */
    @Override
    public String toString() {
        return "AlgorithmFeature{" +
                "id='" + id + '\'' +
                ", lastUpdateTime=" + lastUpdateTime +
                ", startTimeStamp=" + startTimeStamp +
                ", rriFeatureArr=" + rriFeatureArr +
                ", spo2FeatureArr=" + spo2FeatureArr +
                ", respRateFeatureArr=" + respRateFeatureArr +
                ", tempFeatureArr=" + tempFeatureArr +
                ", uploadToParse=" + uploadToParse +
                ", uploadToHiResearch=" + uploadToHiResearch +
                '}';
    }

    /**
     * The DAO's primary key: getKey, hasKey and updateKeyAfterInsert all read this value.
     */
    public String getDataUniqueId() {
        return this.dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }
}
