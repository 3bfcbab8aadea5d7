/*
 * Holds what the insense analysis reports over a time span. That covers the start and end
 * timestamps, a judgement threshold, two risk levels and an advice number. It also carries the
 * physiological features from the span and the infection, URTI and pneumonia probabilities. It
 * travels back inside AlgInsenseOutputBean with an error code. Unlike RespAppOutputActive it has
 * an end time and no current temperature or respiration rate. Values are only stored; nothing
 * checks that the end follows the start.
 */
package com.study.createrespiratoryalg.bean;

/**
 * @constructor 算法模块输出
 */
public class RespAppOutputInsenseBean {

    private long startTimestamp;
    private long endTimestamp;
    /**
     * Stored next to the probabilities but not applied to them here.
     */
    private float judgeThresh;
    private int respRiskLevel;
    /**
     * Separate from respRiskLevel and set on its own, so the two levels need not match.
     */
    private int showRespRiskLevel;
    /**
     * 相关建议
     */
    private int adviceNumber;
    /**
     * 检测期间生理特征
     */
    private RespPhysiFeatureBean resultPhysiFeature;
    /**
     * 真实概率值
     */
    private float physicInfectProb;
    private float physicURTIProb;
    private float physicPneuProb;

    /**
     * Arguments follow field order. The three trailing floats are the infection, URTI and
     * pneumonia probabilities in that order. judgeThresh is the third argument, and only position
     * tells it apart from the other floats.
     */
    public RespAppOutputInsenseBean(long startTimestamp, long endTimestamp, float judgeThresh, int respRiskLevel, int showRespRiskLevel, int adviceNumber, RespPhysiFeatureBean resultPhysiFeature, float physicInfectProb, float physicURTIProb, float physicPneuProb) {
        this.startTimestamp = startTimestamp;
        this.endTimestamp = endTimestamp;
        this.judgeThresh = judgeThresh;
        this.respRiskLevel = respRiskLevel;
        this.showRespRiskLevel = showRespRiskLevel;
        this.adviceNumber = adviceNumber;
        this.resultPhysiFeature = resultPhysiFeature;
        this.physicInfectProb = physicInfectProb;
        this.physicURTIProb = physicURTIProb;
        this.physicPneuProb = physicPneuProb;
    }

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public long getEndTimestamp() {
        return endTimestamp;
    }

    public void setEndTimestamp(long endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public float getJudgeThresh() {
        return judgeThresh;
    }

    public void setJudgeThresh(float judgeThresh) {
        this.judgeThresh = judgeThresh;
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

    public RespPhysiFeatureBean getResultPhysiFeature() {
        return resultPhysiFeature;
    }

    public void setResultPhysiFeature(RespPhysiFeatureBean resultPhysiFeature) {
        this.resultPhysiFeature = resultPhysiFeature;
    }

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
