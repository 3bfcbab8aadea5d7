/*
 * Serializable holder for one respiratory algorithm result: risk levels, advice number, three
 * probabilities, a judgement threshold, the computation time window, app and device details, and
 * two upload flags. It has no behaviour beyond getters and setters. Nothing here checks ranges or
 * consistency, so values are exactly what producers set.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import java.io.Serializable;

public class AlgorithmResult implements Serializable {
    /**
     * Java serialization compares this value when reading, and a stream written with a different
     * number fails with InvalidClassException.
     */
    public static final long serialVersionUID = 2L;
    /**
     * 判断阈值
     */
    private float judgeThresh;
    /**
     * 结果ID
     */
    private String id;
    /**
     * 数据唯一ID
     */
    private String dataUniqueId;
    /**
     * App版本
     */
    private String appVersion;
    /**
     * 设备型号
     */
    private String deviceName;
    /**
     * 设备版本
     */
    private String deviceVersion;
    /**
     * 是否上传到Parse
     */
    private boolean uploadToParse;
    /**
     * 是否上传到HiResearch
     */
    private boolean uploadToHiResearch;
    /**
     * 建议序号
     */
    private int adviceNumber;
    /**
     * 呼吸风险级别
     */
    private int respRiskLevel;
    /**
     * 定级结果展示用地呼吸风险级别
     */
    private int showRespRiskLevel;
    /**
     * 开始计算时间戳
     */
    private long startTimestamp;
    /**
     * 结束计算时间戳
     */
    private long endTimestamp;
    /**
     * 感染概率输出
     */
    private float physicInfectProb;
    /**
     * 上呼吸道概率输出
     */
    private float physicURTIProb;
    /**
     * 肺炎概率输出
     */
    private float physicPneuProb;

    /**
     * Parameters do not follow field declaration order: judgeThresh comes first, the two
     * timestamps follow, and the three probabilities come last. Neighbouring arguments often share
     * a type (three ints for advice and the two risk levels, three trailing floats), so a swapped
     * positional argument still compiles and silently stores values in the wrong fields.
     */
    public AlgorithmResult(float judgeThresh, long startTimestamp, long endTimestamp, String id, String dataUniqueId, String appVersion,
            String deviceName, String deviceVersion, boolean uploadToParse, boolean uploadToHiResearch, int adviceNumber, int respRiskLevel,
            int showRespRiskLevel, float physicInfectProb, float physicURTIProb, float physicPneuProb) {
        this.judgeThresh = judgeThresh;
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.id = id;
        this.dataUniqueId = dataUniqueId;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
        this.adviceNumber = adviceNumber;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.physicInfectProb = physicInfectProb;
        this.physicURTIProb = physicURTIProb;
        this.physicPneuProb = physicPneuProb;
    }

    /**
     * Leaves the strings null, every number 0 and both flags false.
     */
    public AlgorithmResult() {
    }

    public float getJudgeThresh() {
        return this.judgeThresh;
    }

    public void setJudgeThresh(float judgeThresh) {
        this.judgeThresh = judgeThresh;
    }

    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDataUniqueId() {
        return this.dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public String getAppVersion() {
        return this.appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceName() {
        return this.deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceVersion() {
        return this.deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }

    /**
     * The two upload flags are independent; setting one never changes the other.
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

    public int getAdviceNumber() {
        return this.adviceNumber;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    /**
     * respRiskLevel and showRespRiskLevel are stored separately, and nothing here derives one from
     * the other.
     */
    public int getRespRiskLevel() {
        return this.respRiskLevel;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public int getShowRespRiskLevel() {
        return this.showRespRiskLevel;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    /**
     * No check keeps startTimestamp at or below endTimestamp; callers must keep the window ordered
     * themselves.
     */
    public long getStartTimestamp() {
        return this.startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return this.endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    /**
     * Stored as given, with no clamping to 0..1, and likewise for the URTI and pneumonia
     * probabilities below.
     */
    public float getPhysicInfectProb() {
        return physicInfectProb;
    }

    public void setPhysicInfectProb(float physicInfectProb) {
        this.physicInfectProb = physicInfectProb;
    }

    public float getPhysicURTIProb() {
        return physicURTIProb;
    }

    public void setPhysicURTIProb(float physicURTIProb) {
        this.physicURTIProb = physicURTIProb;
    }

    public float getPhysicPneuProb() {
        return physicPneuProb;
    }

    public void setPhysicPneuProb(float physicPneuProb) {
        this.physicPneuProb = physicPneuProb;
    }
}
