/*
 * Groups the device type, the pneumonia status, a list of predictions and the nested
 * AlgPneuCoughFeatureOutput for one run; AlgOutputRstBean wraps this object together with an error
 * code.
 */
package com.ixderel.createpneucoughalg.bean;

import java.util.List;

/**
 * 算法中间结果Bean
 */
public class AlgPneuCoughRst {
    // 机型
    private int deviceType;
    // 肺炎判断结果
    private int pneuCoughStatus;
    // 预测结果
    private List<Integer> predictRes;
    // 咳嗽特征输出
    private AlgPneuCoughFeatureOutput featureArray;

    /**
     * Stores predictRes and featureArray by reference without null checks or copies, so the caller
     * and this bean share those objects.
     */
    public AlgPneuCoughRst(int deviceType, int pneuCoughStatus, List<Integer> predictRes, AlgPneuCoughFeatureOutput featureArray) {
        this.deviceType = deviceType;
        this.pneuCoughStatus = pneuCoughStatus;
        this.predictRes = predictRes;
        this.featureArray = featureArray;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public int getPneuCoughStatus() {
        return pneuCoughStatus;
    }

    public void setPneuCoughStatus(int pneuCoughStatus) {
        this.pneuCoughStatus = pneuCoughStatus;
    }

    public List<Integer> getPredictRes() {
        return predictRes;
    }

    public void setPredictRes(List<Integer> predictRes) {
        this.predictRes = predictRes;
    }

    /**
     * Returns the nested feature object itself, not a copy.
     */
    public AlgPneuCoughFeatureOutput getFeatureArray() {
        return featureArray;
    }

    public void setFeatureArray(AlgPneuCoughFeatureOutput featureArray) {
        this.featureArray = featureArray;
    }

}
