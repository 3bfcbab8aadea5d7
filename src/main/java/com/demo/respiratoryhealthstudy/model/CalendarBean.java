/*
 * Mutable pair of a risk level and a long timestamp for one calendar entry, set through the
 * constructor and changeable later through the setters.
 */
package com.demo.respiratoryhealthstudy.model;

public class CalendarBean {
    /**
     * 风险等级
     */
    private int riskLevel;

    /**
     * 时间戳
     */
    private long timeStamp;

    public CalendarBean(int riskLevel, long timeStamp) {
        this.riskLevel = riskLevel;
        this.timeStamp = timeStamp;
    }

    public int getRiskLevel() {
        return riskLevel;
    }

    public void setRiskLevel(int riskLevel) {
        this.riskLevel = riskLevel;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }
}
