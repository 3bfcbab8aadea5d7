/*
 * Holds one respiratory test result as a serializable record whose nineteen instance fields map
 * one-to-one onto the columns handled by InitiativeTestResultDao. When reading rows, the DAO
 * builds instances through the full constructor. When binding insert parameters, it reads values
 * back through the getters. Field order, getter names and types here must therefore stay aligned
 * with that DAO. buildDataId derives an identifier from the current user's health code and a
 * timestamp, but leaves storing it to the caller. Apart from respFeature, whose setter turns null
 * or empty into "", every setter stores its argument unchanged.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import android.text.TextUtils;

import com.demo.respiratoryhealthstudy.manager.UserInfoManager;

import java.io.Serializable;

public class InitiativeTestResult implements Serializable {

    /**
     * Fixed version tag for Java serialization; changing it makes previously serialized instances
     * fail to deserialize into this class.
     */
    public static final long serialVersionUID = 1L;
    /**
     * The DAO stores this in a UNIQUE column, so two saved results may not share a non-null value;
     * buildDataId produces values of the form healthCode_timestamp.
     */
    private String dataUniqueId;
    private long timestamp;// 真实数据记录开始时间
    private String healthCode;// 被测用户的唯一id
    private int respRiskLevel;
    private int showRespRiskLevel;
    private int adviceNumber;
    private float temperature;
    private float respRate;
    private String appVersion;// APP版本号
    private String deviceName;// 设备型号
    private String deviceVersion;// 设备版本号
    private boolean isSmartWatches;// 是否智能手表检测
    private float fusionInfectProb;// 融合后的感染概率
    private float fusionURTIProb;// 融合后的URTI概率
    private float fusionPenuProb;// 融合后的肺炎概率
    private float fusionDecisionThreshold;// 融合后的分类阈值
    private String respFeature;// 识别的呼吸特征
    private boolean uploadToParse;// 记录是否上传至Parse
    private boolean uploadToHiResearch;// 记录是否上传至HiResearch

    /**
     * Argument order must match the DAO column ordinals 0 to 18, because readEntity passes cursor
     * values to this constructor purely by position. Swapping two same-typed parameters, such as
     * the four fusion floats, would still compile but would silently fill the wrong fields.
     */
    public InitiativeTestResult(String dataUniqueId, long timestamp, String healthCode, int respRiskLevel, int showRespRiskLevel, int adviceNumber, float temperature, float respRate, String appVersion, String deviceName, String deviceVersion, boolean isSmartWatches, float fusionInfectProb, float fusionURTIProb, float fusionPenuProb, float fusionDecisionThreshold, String respFeature, boolean uploadToParse, boolean uploadToHiResearch) {
        this.dataUniqueId = dataUniqueId;
        this.timestamp = timestamp;
        this.healthCode = healthCode;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.temperature = temperature;
        this.respRate = respRate;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.isSmartWatches = isSmartWatches;
        this.fusionInfectProb = fusionInfectProb;
        this.fusionURTIProb = fusionURTIProb;
        this.fusionPenuProb = fusionPenuProb;
        this.fusionDecisionThreshold = fusionDecisionThreshold;
        this.respFeature = respFeature;
        this.uploadToParse = uploadToParse;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    /**
     * Leaves numbers at 0, flags false and strings null until the setters run.
     */
    public InitiativeTestResult() {
    }

    /**
     * Returns an id but does not assign it; callers must pass the result to setDataUniqueId
     * themselves.
     */
    public String buildDataId(long timestamp) {
        // Reads the health code from the UserInfoManager singleton, not from this object's
        // healthCode field, so the two can differ if the record holds another user's code.
        String healthCode = UserInfoManager.getInstance().getHealthCode();
        // For health code "abc" and timestamp 12345 the result is "abc_12345"; a null health code
        // is formatted as "null_12345".
        return String.format("%s_%d", healthCode, timestamp);
    }

    public String getDataUniqueId() {
        return this.dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    public long getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getHealthCode() {
        return this.healthCode;
    }

    public void setHealthCode(String healthCode) {
        this.healthCode = healthCode;
    }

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

    public int getAdviceNumber() {
        return this.adviceNumber;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public float getTemperature() {
        return this.temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public float getRespRate() {
        return this.respRate;
    }

    public void setRespRate(float respRate) {
        this.respRate = respRate;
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
     * The DAO calls this getIs-prefixed name when binding the IS_SMART_WATCHES column, so renaming
     * it means changing both bindValues overloads.
     */
    public boolean getIsSmartWatches() {
        return this.isSmartWatches;
    }

    public void setIsSmartWatches(boolean isSmartWatches) {
        this.isSmartWatches = isSmartWatches;
    }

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
    public float getFusionInfectProb() {
        return fusionInfectProb;
    }

    public void setFusionInfectProb(float fusionInfectProb) {
        this.fusionInfectProb = fusionInfectProb;
    }

    public float getFusionURTIProb() {
        return fusionURTIProb;
    }

    public void setFusionURTIProb(float fusionURTIProb) {
        this.fusionURTIProb = fusionURTIProb;
    }

    public float getFusionPenuProb() {
        return fusionPenuProb;
    }

    public void setFusionPenuProb(float fusionPenuProb) {
        this.fusionPenuProb = fusionPenuProb;
    }

    public float getFusionDecisionThreshold() {
        return fusionDecisionThreshold;
    }

    public void setFusionDecisionThreshold(float fusionDecisionThreshold) {
        this.fusionDecisionThreshold = fusionDecisionThreshold;
    }

    public String getRespFeature() {
        return respFeature;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so after this setter the field is never
     * null; for example, setRespFeature(null) stores "".
     */
    public void setRespFeature(String respFeature) {
        if (TextUtils.isEmpty(respFeature)) {
            respFeature = "";
        }
        this.respFeature = respFeature;
    }

    /**
     * Renders every instance field in declaration order, with string fields wrapped in single
     * quotes and null strings shown as null.
     */
    @Override
    public String toString() {
        return "InitiativeTestResult{" +
                "dataUniqueId='" + dataUniqueId + '\'' +
                ", timestamp=" + timestamp +
                ", healthCode='" + healthCode + '\'' +
                ", respRiskLevel=" + respRiskLevel +
                ", showRespRiskLevel=" + showRespRiskLevel +
                ", adviceNumber=" + adviceNumber +
                ", temperature=" + temperature +
                ", respRate=" + respRate +
                ", appVersion='" + appVersion + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceVersion='" + deviceVersion + '\'' +
                ", isSmartWatches=" + isSmartWatches +
                ", fusionInfectProb=" + fusionInfectProb +
                ", fusionURTIProb=" + fusionURTIProb +
                ", fusionPenuProb=" + fusionPenuProb +
                ", fusionDecisionThreshold=" + fusionDecisionThreshold +
                ", respFeature='" + respFeature + '\'' +
                ", uploadToParse=" + uploadToParse +
                ", uploadToHiResearch=" + uploadToHiResearch +
                '}';
    }
}
