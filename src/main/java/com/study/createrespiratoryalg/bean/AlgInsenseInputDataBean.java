/*
 * Gathers the inputs for the insense analysis. For SpO2, RR intervals, respiration rate,
 * temperature and sleep state it holds a list of buffers plus a separate int length. It also holds
 * earlier physiological features and the risk-level history with its own length. Each count
 * travels beside its list rather than being read from it, so a consumer that trusts the count may
 * see a list with a different number of entries. Everything is set through the constructor or
 * setters and nothing is checked or copied.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * @constructor 算法模块输入
 */

public class AlgInsenseInputDataBean {

    /**
     * 各体征缓冲区长度
     */
    private int spo2BufferLen;
    /**
     * Each length field pairs with the list for the same signal below only by name, as
     * rriBufferLen does with rriBufferArr. No code here keeps the two equal.
     */
    private int rriBufferLen;
    private int respRateBufferLen;
    private int tempBufferLen;
    /**
     * Sleep state is the one signal here with no single-buffer counterpart in
     * AlgActiveInputDataBean.
     */
    private int sleepStateLen;

    /**
     * 各体征缓冲区数据
     */
    private List<RespSpo2DataBufferBean> spo2BufferArr;
    private List<RespRriDataBufferBean> rriBufferArr;
    private List<RespRespRateBufferBean> respRateBufferArr;
    private List<RespTemperatureBufferBean> temperatureBufferArr;
    private List<RespSleepStateBean> sleepStateArr;

    /**
     * Uses the same RespPhysiFeatureBean type that RespAppOutputInsenseBean reports as
     * resultPhysiFeature, so one run's output features fit this slot directly.
     */
    private RespPhysiFeatureBean historyFeature;

    private List<RespHistoryInfoBean> historyInfo;
    /**
     * Declared length of historyInfo, set independently of the list; replacing the list through
     * its setter leaves this value as it was.
     */
    private int historyRiskLevelLen;



    /**
     * Lengths and lists are both taken in the same signal order: SpO2, RRI, respiration rate,
     * temperature, sleep state. The last two arguments are historyRiskLevelLen and then
     * historyInfo, the reverse of their field order. Each reference is stored as passed.
     */
    public AlgInsenseInputDataBean(int spo2BufferLen, int rriBufferLen, int respRateBufferLen, int tempBufferLen, int sleepStateLen,
                                         List<RespSpo2DataBufferBean> spo2BufferArr, List<RespRriDataBufferBean> rriBufferArr, List<RespRespRateBufferBean> respRateBufferArr,
                                         List<RespTemperatureBufferBean> temperatureBufferArr, List<RespSleepStateBean> sleepStateArr, RespPhysiFeatureBean historyFeature, int historyRiskLevelLen,
                                         List<RespHistoryInfoBean> historyInfo) {
        this.spo2BufferLen = spo2BufferLen;
        this.rriBufferLen = rriBufferLen;
        this.respRateBufferLen = respRateBufferLen;
        this.tempBufferLen = tempBufferLen;
        this.sleepStateLen = sleepStateLen;
        this.spo2BufferArr = spo2BufferArr;
        this.rriBufferArr = rriBufferArr;
        this.respRateBufferArr = respRateBufferArr;
        this.temperatureBufferArr = temperatureBufferArr;
        this.sleepStateArr = sleepStateArr;
        this.historyFeature = historyFeature;
        this.historyInfo = historyInfo;
        this.historyRiskLevelLen = historyRiskLevelLen;
    }

    public int getSpo2BufferLen() {
        return spo2BufferLen;
    }

    public void setSpo2BufferLen(int spo2BufferLen) {
        this.spo2BufferLen = spo2BufferLen;
    }

    public int getRriBufferLen() {
        return rriBufferLen;
    }

    public void setRriBufferLen(int rriBufferLen) {
        this.rriBufferLen = rriBufferLen;
    }

    public int getRespRateBufferLen() {
        return respRateBufferLen;
    }

    public void setRespRateBufferLen(int respRateBufferLen) {
        this.respRateBufferLen = respRateBufferLen;
    }

    public int getTempBufferLen() {
        return tempBufferLen;
    }

    public void setTempBufferLen(int tempBufferLen) {
        this.tempBufferLen = tempBufferLen;
    }

    public int getSleepStateLen() {
        return sleepStateLen;
    }

    public void setSleepStateLen(int sleepStateLen) {
        this.sleepStateLen = sleepStateLen;
    }

    public List<RespSpo2DataBufferBean> getSpo2BufferArr() {
        return spo2BufferArr;
    }

    public void setSpo2BufferArr(List<RespSpo2DataBufferBean> spo2BufferArr) {
        this.spo2BufferArr = spo2BufferArr;
    }

    public List<RespRriDataBufferBean> getRriBufferArr() {
        return rriBufferArr;
    }

    public void setRriBufferArr(List<RespRriDataBufferBean> rriBufferArr) {
        this.rriBufferArr = rriBufferArr;
    }

    public List<RespRespRateBufferBean> getRespRateBufferArr() {
        return respRateBufferArr;
    }

    public void setRespRateBufferArr(List<RespRespRateBufferBean> respRateBufferArr) {
        this.respRateBufferArr = respRateBufferArr;
    }

    public List<RespTemperatureBufferBean> getTemperatureBufferArr() {
        return temperatureBufferArr;
    }

    public void setTemperatureBufferArr(List<RespTemperatureBufferBean> temperatureBufferArr) {
        this.temperatureBufferArr = temperatureBufferArr;
    }

    public List<RespSleepStateBean> getSleepStateArr() {
        return sleepStateArr;
    }

    public void setSleepStateArr(List<RespSleepStateBean> sleepStateArr) {
        this.sleepStateArr = sleepStateArr;
    }

    public RespPhysiFeatureBean getHistoryFeature() {
        return historyFeature;
    }

    public void setHistoryFeature(RespPhysiFeatureBean historyFeature) {
        this.historyFeature = historyFeature;
    }

    public List<RespHistoryInfoBean> getHistoryInfo() {
        return historyInfo;
    }

    /**
     * Replaces historyInfo, the list getHistoryInfo returns. historyRiskLevelLen is not touched.
     */
    public void setHistoryRiskLevel(List<RespHistoryInfoBean> historyInfo) {
        this.historyInfo = historyInfo;
    }

    public int getHistoryRiskLevelLen() {
        return historyRiskLevelLen;
    }

    public void setHistoryRiskLevelLen(int historyRiskLevelLen) {
        this.historyRiskLevelLen = historyRiskLevelLen;
    }
}
