/*
 * Pairs a sleep time period with a respiratory rate. Both are set once in the constructor and
 * exposed read-only.
 */
package com.demo.respiratoryhealthstudy.model;

public class RespiratoryBean {
    /**
     * 睡眠时段
     */
    private int timePeriod;

    /**
     * 呼吸率
     */
    private int rate;

    public RespiratoryBean(int timePeriod, int rate) {
        this.timePeriod = timePeriod;
        this.rate = rate;
    }


    public int getTimePeriod() {
        return timePeriod;
    }

    public int getRate() {
        return rate;
    }



}
