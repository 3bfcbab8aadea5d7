/*
 * Bundles the inputs for one active measurement: one buffer each for SpO2, RR intervals,
 * respiration rate and temperature, the cough module's result, and the risk-level history with a
 * separate declared length. The class only holds state. Each value is set by the constructor and
 * can be replaced through its setter. Nothing is validated or copied on the way in or out.
 */
package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * @constructor 输入主动测量数据
 */
public class AlgActiveInputDataBean {
    private RespSpo2DataBufferBean spo2Buffer;
    private RespRriDataBufferBean rriBuffer;
    private RespRespRateBufferBean respRateBuffer;
    private RespTemperatureBufferBean temperatureBuffer;
    private RespCoughResOutputBean coughResultBuffer;
    /**
     * Declared length for historyInfo. Nothing here reads it from historyInfo.size(), so whoever
     * builds or updates the bean keeps the two in step.
     */
    private int historyRiskLevelLen;
    private List<RespHistoryInfoBean> historyInfo;

    /**
     * Stores each argument reference as given. A caller that later changes the history list or one
     * of the buffer objects changes what this bean holds. Null arguments are accepted.
     */
    public AlgActiveInputDataBean(RespSpo2DataBufferBean spo2Buffer,
                                  RespRriDataBufferBean rriBuffer,
                                  RespRespRateBufferBean respRateBuffer,
                                  RespTemperatureBufferBean temperatureBuffer,
                                  RespCoughResOutputBean coughResultBuffer,
                                  int historyRiskLevelLen,
                                  List<RespHistoryInfoBean> historyInfo) {
        this.spo2Buffer = spo2Buffer;
        this.rriBuffer = rriBuffer;
        this.respRateBuffer = respRateBuffer;
        this.temperatureBuffer = temperatureBuffer;
        this.coughResultBuffer = coughResultBuffer;
        this.historyRiskLevelLen = historyRiskLevelLen;
        this.historyInfo = historyInfo;
    }

    public RespSpo2DataBufferBean getSpo2Buffer() {
        return spo2Buffer;
    }

    public void setSpo2Buffer(RespSpo2DataBufferBean spo2Buffer) {
        this.spo2Buffer = spo2Buffer;
    }

    public RespRriDataBufferBean getRriBuffer() {
        return rriBuffer;
    }

    public void setRriBuffer(RespRriDataBufferBean rriBuffer) {
        this.rriBuffer = rriBuffer;
    }

    public RespRespRateBufferBean getRespRateBuffer() {
        return respRateBuffer;
    }

    public void setRespRateBuffer(RespRespRateBufferBean respRateBuffer) {
        this.respRateBuffer = respRateBuffer;
    }

    public RespTemperatureBufferBean getTemperatureBuffer() {
        return temperatureBuffer;
    }

    public void setTemperatureBuffer(RespTemperatureBufferBean temperatureBuffer) {
        this.temperatureBuffer = temperatureBuffer;
    }

    public RespCoughResOutputBean getCoughResultBuffer() {
        return coughResultBuffer;
    }

    public void setCoughResultBuffer(RespCoughResOutputBean coughResultBuffer) {
        this.coughResultBuffer = coughResultBuffer;
    }

    public List<RespHistoryInfoBean> getHistoryInfo() {
        return historyInfo;
    }

    /**
     * Replaces historyInfo, the same list getHistoryInfo returns. historyRiskLevelLen keeps its
     * old value after this call.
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
