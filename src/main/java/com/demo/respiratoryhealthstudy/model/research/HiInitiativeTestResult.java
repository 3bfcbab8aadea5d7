/*
 * Carries the result of one active measurement as a HiResearch metadata record. It holds two risk
 * levels, an advice number, a body temperature, a respiratory rate, app and device strings, three
 * fusion probabilities with a decision threshold, and a respiratory feature string. Values come in
 * through the single thirteen-argument constructor and are then exposed field by field through
 * getters and setters. No value is derived inside the class: the risk levels are not computed here
 * from the probabilities or the threshold.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RespiratoryRiskLevel;

/**
 * Tags the record as ActiveMeasureResult, version 1; that string, not the class name, is what the
 * annotation carries.
 */
@HiResearchMetadata(name = "ActiveMeasureResult", version = "1")
public class HiInitiativeTestResult extends HiResearchBaseMetadata {
    private RespiratoryRiskLevel respRiskLevel;
    /**
     * Independent of respRiskLevel; nothing here keeps the two in step, so a setter call on one
     * leaves the other as it was.
     */
    private RespiratoryRiskLevel showRespRiskLevel;
    private int adviceNumber;
    private BodyTemperature temperature;
    /**
     * A plain double with no unit or range check, so any value the caller passes, including zero
     * or a negative number, is stored unchanged.
     */
    private double respRate;
    private String appVersion;
    private String deviceName;
    private String deviceVersion;
    private double fusionInfectProb;
    private double fusionURTIProb;
    private double fusionPenuProb;
    private double fusionDecisionThreshold;
    /**
     * Held as one string rather than a list, unlike the per-signal feature lists in
     * HiAlgorithmFeature; its content is whatever the caller passes.
     */
    private String respFeature;

    /**
     * The last four double parameters (the three fusion probabilities and the decision threshold)
     * sit next to each other, as do the three strings before them. Swapping two of those arguments
     * compiles silently, so callers have to follow this exact order.
     */
    public HiInitiativeTestResult(RespiratoryRiskLevel respRiskLevel, RespiratoryRiskLevel showRespRiskLevel, int adviceNumber,
        BodyTemperature temperature, double respRate, String appVersion, String deviceName, String deviceVersion,
        double fusionInfectProb, double fusionURTIProb, double fusionPenuProb, double fusionDecisionThreshold,
        String respFeature) {
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.temperature = temperature;
        this.respRate = respRate;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.fusionInfectProb = fusionInfectProb;
        this.fusionURTIProb = fusionURTIProb;
        this.fusionPenuProb = fusionPenuProb;
        this.fusionDecisionThreshold = fusionDecisionThreshold;
        this.respFeature = respFeature;
    }

    public double getFusionInfectProb() {
        return fusionInfectProb;
    }

    public void setFusionInfectProb(double fusionInfectProb) {
        this.fusionInfectProb = fusionInfectProb;
    }

    public double getFusionURTIProb() {
        return fusionURTIProb;
    }

    public void setFusionURTIProb(double fusionURTIProb) {
        this.fusionURTIProb = fusionURTIProb;
    }

    public double getFusionPenuProb() {
        return fusionPenuProb;
    }

    public void setFusionPenuProb(double fusionPenuProb) {
        this.fusionPenuProb = fusionPenuProb;
    }

    public double getFusionDecisionThreshold() {
        return fusionDecisionThreshold;
    }

    public void setFusionDecisionThreshold(double fusionDecisionThreshold) {
        this.fusionDecisionThreshold = fusionDecisionThreshold;
    }

    public String getRespFeature() {
        return respFeature;
    }

    public void setRespFeature(String respFeature) {
        this.respFeature = respFeature;
    }

    public RespiratoryRiskLevel getRespRiskLevel() {
        return respRiskLevel;
    }

    public void setRespRiskLevel(RespiratoryRiskLevel respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public RespiratoryRiskLevel getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public void setShowRespRiskLevel(RespiratoryRiskLevel showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public BodyTemperature getTemperature() {
        return temperature;
    }

    public void setTemperature(BodyTemperature temperature) {
        this.temperature = temperature;
    }

    public double getRespRate() {
        return respRate;
    }

    public void setRespRate(double respRate) {
        this.respRate = respRate;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceVersion() {
        return deviceVersion;
    }

    public void setDeviceVersion(String deviceVersion) {
        this.deviceVersion = deviceVersion;
    }
}
