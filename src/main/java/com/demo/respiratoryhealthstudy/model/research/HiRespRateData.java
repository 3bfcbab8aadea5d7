/*
 * Holds one batch of raw respiratory-rate float samples, a list of integer confidence values, a
 * stated length and a data type code, as a HiResearch metadata record. The constructor fills all
 * four fields, and the accessors read or replace them singly.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

@HiResearchMetadata(name = "RespRateRawData", version = "1")
public class HiRespRateData extends HiResearchBaseMetadata {
    /**
     * Stored separately from the lists: nothing here checks it against respRateDataArr.size() or
     * confidenceArr.size(), so a mismatch is kept as is.
     */
    private int respRateDataLen;
    private List<Integer> confidenceArr;
    private List<Float> respRateDataArr;
    /**
     * An int code passed through unchanged; no range is enforced.
     */
    private int dataType;

    /**
     * Both lists are kept by reference, not copied, so the caller and this record share them.
     */
    public HiRespRateData(int respRateDataLen, List<Integer> confidenceArr, List<Float> respRateDataArr, int dataType) {
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.dataType = dataType;
    }

    public int getRespRateDataLen() {
        return respRateDataLen;
    }

    public void setRespRateDataLen(int respRateDataLen) {
        this.respRateDataLen = respRateDataLen;
    }

    public List<Integer> getConfidenceArr() {
        return confidenceArr;
    }

    public void setConfidenceArr(List<Integer> confidenceArr) {
        this.confidenceArr = confidenceArr;
    }

    public List<Float> getRespRateDataArr() {
        return respRateDataArr;
    }

    public void setRespRateDataArr(List<Float> respRateDataArr) {
        this.respRateDataArr = respRateDataArr;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
