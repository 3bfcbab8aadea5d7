/*
 * Holds what an active measurement reports: its start time, two risk levels, an advice number, the
 * current temperature and respiration rate, and the fused infection, URTI and pneumonia
 * probabilities. It also holds a decision threshold and the feature set behind those values. It is
 * returned inside AlgActiveOutputBean next to an error code. The class only stores values. The
 * constructor takes all eleven in field order, and each has a getter and setter.
 */
package com.study.createrespiratoryalg.bean;

/**
 * @constructor 算法模块输出
 */
public class RespAppOutputActive {

    private long startTimestamp;
    /**
     * respRiskLevel and showRespRiskLevel are independent fields. Nothing here derives one from
     * the other, so they may hold different values.
     */
    private int respRiskLevel;
    private int showRespRiskLevel;
    /**
     * 相关建议
     */
    private int adviceNumber;
    /**
     * 输出辐射温、呼吸率
     */
    private float currTemperature;
    private float currRespRate;
    /**
     * 主动测量输出真实概率值
     */
    private float fusionInfectProb;
    private float fusionURTIProb;
    private float fusionPenuProb;
    /**
     * Kept beside the three fused probabilities but not compared with them here. Any comparison is
     * done by the code that fills or reads this object.
     */
    private float fusionDecisionThreshold;
    private RespActivePhysiFeatureBean respFeature;

    /**
     * Argument order matches field order, which matters because neighbours share types. The two
     * int risk levels, or the six float temperature, rate, probability and threshold values, can
     * be swapped by position without any compile error.
     */
    public RespAppOutputActive(long startTimestamp, int respRiskLevel, int showRespRiskLevel, int adviceNumber, float currTemperature, float currRespRate, float fusionInfectProb, float fusionURTIProb, float fusionPenuProb, float fusionDecisionThreshold, RespActivePhysiFeatureBean respFeature) {
        this.startTimestamp = startTimestamp;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.currTemperature = currTemperature;
        this.currRespRate = currRespRate;
        this.fusionInfectProb = fusionInfectProb;
        this.fusionURTIProb = fusionURTIProb;
        this.fusionPenuProb = fusionPenuProb;
        this.fusionDecisionThreshold = fusionDecisionThreshold;
        this.respFeature = respFeature;
    }


    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public int getRespRiskLevel() {
        return respRiskLevel;
    }

    public void setRespRiskLevel(int respRiskLevel) {
        this.respRiskLevel = respRiskLevel;
    }

    public int getShowRespRiskLevel() {
        return showRespRiskLevel;
    }

    public void setShowRespRiskLevel(int showRespRiskLevel) {
        this.showRespRiskLevel = showRespRiskLevel;
    }

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
    }

    public float getCurrTemperature() {
        return currTemperature;
    }

    public void setCurrTemperature(float currTemperature) {
        this.currTemperature = currTemperature;
    }

    public float getCurrRespRate() {
        return currRespRate;
    }

    public void setCurrRespRate(float currRespRate) {
        this.currRespRate = currRespRate;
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

    public RespActivePhysiFeatureBean getRespFeature() {
        return respFeature;
    }

    public void setRespFeature(RespActivePhysiFeatureBean respFeature) {
        this.respFeature = respFeature;
    }
}
