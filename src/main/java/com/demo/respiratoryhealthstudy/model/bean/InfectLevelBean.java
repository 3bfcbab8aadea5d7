package com.demo.respiratoryhealthstudy.model.bean;

/**
 * One risk-level point of a stats chart: its slot on the axis, the level (1-3) and the time of
 * the result. Passed to the landscape screen as JSON.
 */
public class InfectLevelBean {
    private int positon;
    private int level;
    private long time;

    public InfectLevelBean() {
    }

    public InfectLevelBean(int positon, int level) {
        this.positon = positon;
        this.level = level;
    }

    public int getPositon() {
        return positon;
    }

    public void setPositon(int positon) {
        this.positon = positon;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
