/*
 * Holds four groups of string feature values, one each for rri, spo2, respiratory rate and
 * temperature, as a HiResearch metadata record. The constructor stores all four lists, and the
 * getters and setters expose or replace them one at a time. Nothing here checks their lengths,
 * contents or nulls.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

/**
 * The annotation gives this record the metadata name AutoMeasureAlgorithmFeature at version 1.
 * Renaming the Java class leaves that name unchanged.
 */
@HiResearchMetadata(name = "AutoMeasureAlgorithmFeature", version = "1")
public class HiAlgorithmFeature extends HiResearchBaseMetadata {
    private List<String> rriFeatureArr;
    private List<String> spo2FeatureArr;
    private List<String> respRateFeatureArr;
    private List<String> tempFeatureArr;

    /**
     * Stores the caller's list objects themselves, not copies, so later changes the caller makes
     * to those lists show through the getters.
     */
    public HiAlgorithmFeature(List<String> rriFeatureArr, List<String> spo2FeatureArr, List<String> respRateFeatureArr,
        List<String> tempFeatureArr) {
        this.rriFeatureArr = rriFeatureArr;
        this.spo2FeatureArr = spo2FeatureArr;
        this.respRateFeatureArr = respRateFeatureArr;
        this.tempFeatureArr = tempFeatureArr;
    }

    public List<String> getRriFeatureArr() {
        return rriFeatureArr;
    }

    public void setRriFeatureArr(List<String> rriFeatureArr) {
        this.rriFeatureArr = rriFeatureArr;
    }

    public List<String> getSpo2FeatureArr() {
        return spo2FeatureArr;
    }

    public void setSpo2FeatureArr(List<String> spo2FeatureArr) {
        this.spo2FeatureArr = spo2FeatureArr;
    }

    public List<String> getRespRateFeatureArr() {
        return respRateFeatureArr;
    }

    public void setRespRateFeatureArr(List<String> respRateFeatureArr) {
        this.respRateFeatureArr = respRateFeatureArr;
    }

    public List<String> getTempFeatureArr() {
        return tempFeatureArr;
    }

    public void setTempFeatureArr(List<String> tempFeatureArr) {
        this.tempFeatureArr = tempFeatureArr;
    }
}
