package com.demo.respiratoryhealthstudy.model;

import java.io.Serializable;

/**
 * One hour of a night's respiratory rate: the trimmed minimum and maximum. Stored as JSON inside
 * RespRateResult.
 */
public class ItemResp implements Serializable {
    private float minValue;
    private float maxValue;

    public ItemResp() {
    }

    public float getMinValue() {
        return minValue;
    }

    public void setMinValue(float minValue) {
        this.minValue = minValue;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }
}
