/*
 * Holds one result of the risk algorithm: a risk probability and its decision threshold, the start
 * and end times of the computation, advice and risk-level codes, and three physic probabilities.
 * Fields are plain primitives set and read through accessors. clone produces an independent copy
 * of all of them, and toString gives a shorter form for logging.
 */
package com.study.wearlink.model.result;

public class AlgorithmResultBean {
    /**
     * 算法结果
     */
    private float riskProb;
    /**
     * 判决阈值
     */
    private float judgeThresh;
    /**
     * 算法计算开始时间
     */
    private long startTime;
    /**
     * 算法计算结束时间
     */
    private long endTime;
    /**
     * 建议就医
     */
    private int adviceNumber;
    /**
     * 呼吸道风险等级
     */
    private int respRiskLevel;
    /**
     * Stored separately from respRiskLevel; no accessor derives one from the other.
     */
    private int showRespRiskLevel; // 向上展示呼吸风险等级

    /**
     * 算法结果
     */
    private float physicInfectProb;
    /**
     * No range is enforced on these probabilities or on riskProb; values are kept exactly as set.
     */
    private float physicURTIProb;
    private float physicPneuProb;

    public int getAdviceNumber() {
        return adviceNumber;
    }

    public void setAdviceNumber(int adviceNumber) {
        this.adviceNumber = adviceNumber;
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

    public float getRiskProb() {
        return riskProb;
    }

    public void setRiskProb(float riskProb) {
        this.riskProb = riskProb;
    }

    public float getJudgeThresh() {
        return judgeThresh;
    }

    public void setJudgeThresh(float judgeThresh) {
        this.judgeThresh = judgeThresh;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Builds a new instance and copies each field through its accessors instead of calling
     * super.clone, so the class need not implement Cloneable and no CloneNotSupportedException can
     * arise.
     */
    @Override
    public AlgorithmResultBean clone() {
        // Every field is a primitive, so copying the values is enough for the copy to be fully
        // independent. All ten fields are covered, and a new field has to be added to this list as
        // well.
        AlgorithmResultBean algorithmResultBean = new AlgorithmResultBean();
        algorithmResultBean.setEndTime(getEndTime());
        algorithmResultBean.setRiskProb(getRiskProb());
        algorithmResultBean.setStartTime(getStartTime());
        algorithmResultBean.setShowRespRiskLevel(getShowRespRiskLevel());
        algorithmResultBean.setRespRiskLevel(getRespRiskLevel());
        algorithmResultBean.setAdviceNumber(getAdviceNumber());
        algorithmResultBean.setJudgeThresh(getJudgeThresh());

        algorithmResultBean.setPhysicInfectProb(getPhysicInfectProb());
        algorithmResultBean.setPhysicPneuProb(getPhysicPneuProb());
        algorithmResultBean.setPhysicURTIProb(getPhysicURTIProb());
        return algorithmResultBean;
    }

    /**
     * Prints seven fields; the three physic probabilities are not part of the output.
     */
    @Override
    public String toString() {
        return "AlgorithmResultBean{" +
                "riskProb=" + riskProb +
                ", judgeThresh=" + judgeThresh +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", adviceNumber=" + adviceNumber +
                ", respRiskLevel=" + respRiskLevel +
                ", showRespRiskLevel=" + showRespRiskLevel +
                '}';
    }
}
