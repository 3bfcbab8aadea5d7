/*
 * Records one earlier result: its start time, computed and displayed risk levels, a type code and
 * a pneumonia probability. It is the element type of the history lists in both algorithm inputs.
 * No constructor is declared, so a new instance starts with zero ints, a zero timestamp and a null
 * pneuProb until the setters run.
 */
package com.study.createrespiratoryalg.bean;

/**
 * @constructor 历史信息
 */
public class RespHistoryInfoBean {

    private int calRiskLevel;
    private long startTimestamp;

    public long getStartTimestamp() {
        return startTimestamp;
    }

    public void setStartTimestamp(long startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public int getRespType() {
        return respType;
    }

    public void setRespType(int respType) {
        this.respType = respType;
    }

    public int getCalRiskLevel() {
        return calRiskLevel;
    }

    public void setCalRiskLevel(int calRiskLevel) {
        this.calRiskLevel = calRiskLevel;
    }

    public int getDispRiskLevel() {
        return dispRiskLevel;
    }

    public void setDispRiskLevel(int dispRiskLevel) {
        this.dispRiskLevel = dispRiskLevel;
    }

    /**
     * Fields declared after the methods still follow normal Java defaults, so dispRiskLevel and
     * respType read as 0 until set.
     */
    private int dispRiskLevel;
    private int respType;

    public Float getPneuProb() {
        return pneuProb;
    }

    public void setPneuProb(Float pneuProb) {
        this.pneuProb = pneuProb;
    }

    /**
     * Boxed Float, so it can be null and is null until set. Assigning getPneuProb() to a float
     * while it is null throws NullPointerException.
     */
    private Float pneuProb;
}
