/*
 * Immutable holder for one active-measurement state entry: a state name, a time kept as a string
 * and an integer state code, all set once in the constructor and only read afterwards.
 */
package com.demo.respiratoryhealthstudy.model;

public class ActiveMeasureBean {
    /**
     * 状态名称
     */
    private String stateName;
    /**
     * 时间
     */
    private String time;
    /**
     * 状态码
     */
    private int stateCode;

    public ActiveMeasureBean(String stateName, String time, int stateCode) {
        this.stateName = stateName;
        this.time = time;
        this.stateCode = stateCode;
    }

    public String getStateName() {
        return stateName;
    }

    public String getTime() {
        return time;
    }

    public int getStateCode() {
        return stateCode;
    }
}
