package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * 单段特征，由Gson按手表下发的特征JSON填充（字段名与之一致）
 */
public class RespTemperatureFeatureBean {
    /**
     * 特征个数
     */
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> temperatureFeatureArr;

    public int getFeatureCnt() {
        return featureCnt;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public List<Float> getTemperatureFeatureArr() {
        return temperatureFeatureArr;
    }
}
