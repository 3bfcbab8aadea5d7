// Stand-in for the research-platform SDK's SportSumData (not served).
package com.huawei.hiresearch.common.model.sport;

import lombok.Data;

/**
 * Activity totals of one day (yyyyMMdd).
 */
@Data
public class SportSumData {
    private int date;
    private int steps;
    private int distance;
    private int calories;
    private int intensity;

    public SportSumData() {
    }

    public SportSumData(int date, int steps, int distance, int calories, int intensity) {
        this.date = date;
        this.steps = steps;
        this.distance = distance;
        this.calories = calories;
        this.intensity = intensity;
    }
}
