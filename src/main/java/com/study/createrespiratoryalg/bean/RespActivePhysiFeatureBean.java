/*
 * Groups the four per-signal feature objects of an active measurement: SpO2, RR interval,
 * respiration rate and temperature. RespAppOutputActive holds one of these as respFeature, which
 * is how the features reach the caller of an active measurement.
 */
package com.study.createrespiratoryalg.bean;

/**
 * @constructor 主动测量输入，各体征特征
 */
public class RespActivePhysiFeatureBean {
    /**
     * 4种生理特征
     */
    private RespSpo2FeatureBean spo2Feature;
    private RespRriFeatureBean rriFeature;
    private RespRespRateFeatureBean respRateFeature;
    private RespTemperatureFeatureBean tempFeature;

    /**
     * Arguments follow the same SpO2, RRI, respiration-rate, temperature order as the fields. Each
     * reference is kept as passed, and any of them may be null since none is checked.
     */
    public RespActivePhysiFeatureBean(RespSpo2FeatureBean spo2Feature, RespRriFeatureBean rriFeature, RespRespRateFeatureBean respRateFeature, RespTemperatureFeatureBean tempFeature) {
        this.spo2Feature = spo2Feature;
        this.rriFeature = rriFeature;
        this.respRateFeature = respRateFeature;
        this.tempFeature = tempFeature;
    }

    public RespSpo2FeatureBean getSpo2Feature() {
        return spo2Feature;
    }

    public void setSpo2Feature(RespSpo2FeatureBean spo2Feature) {
        this.spo2Feature = spo2Feature;
    }

    public RespRriFeatureBean getRriFeature() {
        return rriFeature;
    }

    public void setRriFeature(RespRriFeatureBean rriFeature) {
        this.rriFeature = rriFeature;
    }

    public RespRespRateFeatureBean getRespRateFeature() {
        return respRateFeature;
    }

    public void setRespRateFeature(RespRespRateFeatureBean respRateFeature) {
        this.respRateFeature = respRateFeature;
    }

    public RespTemperatureFeatureBean getTempFeature() {
        return tempFeature;
    }

    public void setTempFeature(RespTemperatureFeatureBean tempFeature) {
        this.tempFeature = tempFeature;
    }
}
