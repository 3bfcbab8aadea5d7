package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * @constructor 各体征特征
 */
public class RespPhysiFeatureBean {
    /**
     * 各特征长度
     */
    private int rriFeatureLen;
    private int spo2FeatureLen;
    private int respRateFeatureLen;
    private int tempFeatureLen;
    /**
     * 各特征数据
     */
    private List<RespRriFeatureBean> rriFeatureArr;
    private List<RespSpo2FeatureBean> spo2FeatureArr;
    private List<RespRespRateFeatureBean> respRateFeatureArr;
    private List<RespTemperatureFeatureBean> tempFeatureArr;

    public RespPhysiFeatureBean(int rriFeatureLen, int spo2FeatureLen, int respRateFeatureLen, int tempFeatureLen, List<RespRriFeatureBean> rriFeatureArr, List<RespSpo2FeatureBean> spo2FeatureArr, List<RespRespRateFeatureBean> respRateFeatureArr, List<RespTemperatureFeatureBean> tempFeatureArr) {
        this.rriFeatureLen = rriFeatureLen;
        this.spo2FeatureLen = spo2FeatureLen;
        this.respRateFeatureLen = respRateFeatureLen;
        this.tempFeatureLen = tempFeatureLen;
        this.rriFeatureArr = rriFeatureArr;
        this.spo2FeatureArr = spo2FeatureArr;
        this.respRateFeatureArr = respRateFeatureArr;
        this.tempFeatureArr = tempFeatureArr;
    }

    public int getRriFeatureLen() {
        return rriFeatureLen;
    }

    public int getSpo2FeatureLen() {
        return spo2FeatureLen;
    }

    public int getRespRateFeatureLen() {
        return respRateFeatureLen;
    }

    public int getTempFeatureLen() {
        return tempFeatureLen;
    }

    public List<RespRriFeatureBean> getRriFeatureArr() {
        return rriFeatureArr;
    }

    public List<RespSpo2FeatureBean> getSpo2FeatureArr() {
        return spo2FeatureArr;
    }

    public List<RespRespRateFeatureBean> getRespRateFeatureArr() {
        return respRateFeatureArr;
    }

    public List<RespTemperatureFeatureBean> getTempFeatureArr() {
        return tempFeatureArr;
    }
}
