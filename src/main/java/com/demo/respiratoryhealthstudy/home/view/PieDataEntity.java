/*
 * Holds one slice of the ring chart: a percentage, which the chart turns into a sweep of percent
 * times 3.6 degrees, and a drawing colour.
 */
package com.demo.respiratoryhealthstudy.home.view;

/**
 * 饼图的一块：占比（百分数）和颜色
 */
public class PieDataEntity {
    private float percent;
    private int color;

    public PieDataEntity(float percent, int color) {
        this.percent = percent;
        this.color = color;
    }

    public float getPercent() {
        return percent;
    }

    public int getColor() {
        return color;
    }
}
