/*
 * Holds one batch of raw spo2 integers, a list of spo2 sqi integers, a stated length and a data
 * type code, as a HiResearch metadata record. All four fields are set through the constructor.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

@HiResearchMetadata(name = "SpoRawData", version = "1")
public class HiSpoData extends HiResearchBaseMetadata {
    /**
     * Independent of the lists: spo2DataLen is not checked against spo2DataArr.size() or
     * spo2SqiArr.size(), so a length of 0 with non-empty lists is stored as is.
     */
    private int spo2DataLen;
    private List<Integer> spo2SqiArr;
    private List<Integer> spo2DataArr;
    private int dataType;

    /**
     * The lists are kept by reference rather than copied.
     */
    public HiSpoData(int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, int dataType) {
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.dataType = dataType;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public void setSpo2DataLen(int spo2DataLen) {
        this.spo2DataLen = spo2DataLen;
    }

    public List<Integer> getSpo2SqiArr() {
        return spo2SqiArr;
    }

    public void setSpo2SqiArr(List<Integer> spo2SqiArr) {
        this.spo2SqiArr = spo2SqiArr;
    }

    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }

    public void setSpo2DataArr(List<Integer> spo2DataArr) {
        this.spo2DataArr = spo2DataArr;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
