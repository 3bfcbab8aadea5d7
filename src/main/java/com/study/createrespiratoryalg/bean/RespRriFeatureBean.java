package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * 单段特征，由Gson按手表下发的特征JSON填充（字段名与之一致）
 */
public class RespRriFeatureBean {
    /**
     * 特征个数
     */
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> rriFeatureArr;

    public int getFeatureCnt() {
        return featureCnt;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public List<Float> getRriFeatureArr() {
        return rriFeatureArr;
    }
}
