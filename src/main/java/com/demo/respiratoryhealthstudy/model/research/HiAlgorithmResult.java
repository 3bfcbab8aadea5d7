/*
 * Carries one automatic measurement outcome as a HiResearch metadata record. It holds the sleep
 * time frame covered, a threshold, two risk levels, an advice number, app and device strings, and
 * three probabilities. The single constructor sets every field, and each can then be read or
 * replaced through its getter and setter. The class does no arithmetic: it neither derives the
 * risk levels from the probabilities nor compares them with judgeThresh, so whoever calls the
 * constructor supplies values that already agree.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.RespiratoryRiskLevel;

/**
 * Tags the record with the metadata name AutoMeasureResult at version 1, independent of the Java
 * class name.
 */
@HiResearchMetadata(name = "AutoMeasureResult", version = "1")
public class HiAlgorithmResult extends HiResearchBaseMetadata {
    private TimeFrame sleepTime;
    /**
     * Stored as given; no code in this class compares it with the three probability fields below.
     */
    private double judgeThresh;
    private RespiratoryRiskLevel respRiskLevel;
    /**
     * Kept separately from respRiskLevel, so the two may hold different levels, and setting one
     * never changes the other.
     */
    private RespiratoryRiskLevel showRespRiskLevel;
    private int adviceNumber;
    private String appVersion;
    private String deviceName;
    private String deviceVersion;
    private double physicInfectProb;
    private double physicURTIProb;
    private double physicPneuProb;

    /**
     * There is no no-argument constructor, so every instance starts with all eleven values taken
     * from the arguments. The object-typed arguments are not checked for null. judgeThresh and the
     * three trailing probabilities are all double, so passing them in the wrong order compiles
     * without any error and silently stores swapped values.
     */
    public HiAlgorithmResult(TimeFrame sleepTime, double judgeThresh, RespiratoryRiskLevel respRiskLevel,
        RespiratoryRiskLevel showRespRiskLevel, int adviceNumber, String appVersion, String deviceName,
        String deviceVersion, double physicInfectProb, double physicURTIProb, double physicPneuProb) {
        this.sleepTime = sleepTime;
        this.judgeThresh = judgeThresh;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.appVersion = appVersion;
        this.deviceName = deviceName;
        this.deviceVersion = deviceVersion;
        this.physicInfectProb = physicInfectProb;
        this.physicURTIProb = physicURTIProb;
        this.physicPneuProb = physicPneuProb;
    }

    public double getPhysicInfectProb() {
        return physicInfectProb;
    }

    public void setPhysicInfectProb(double physicInfectProb) {
        this.physicInfectProb = physicInfectProb;
    }

    public double getPhysicURTIProb() {
        return physicURTIProb;
    }

    public void setPhysicURTIProb(double physicURTIProb) {
        this.physicURTIProb = physicURTIProb;
    }

    public double getPhysicPneuProb() {
        return physicPneuProb;
    }

    public void setPhysicPneuProb(double physicPneuProb) {
        this.physicPneuProb = physicPneuProb;
    }

    public TimeFrame getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(TimeFrame sleepTime) {
        this.sleepTime = sleepTime;
    }

    public double getJudgeThresh() {
        return judgeThresh;
    }

    public void setJudgeThresh(double judgeThresh) {
        this.judgeThresh = judgeThresh;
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
