/*
 * Holds one batch of raw rri integers, a list of sqi result integers, a stated length and a data
 * type code, as a HiResearch metadata record. Values go in through the constructor and come out
 * through getters, with setters to replace them singly.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;

import java.util.List;

@HiResearchMetadata(name = "RriRawData", version = "1")
public class HiRriData extends HiResearchBaseMetadata {
    /**
     * Kept apart from the lists; rriDataLen is never compared with rriDataArr.size() or
     * sqiResultArr.size().
     */
    private int rriDataLen;
    private List<Integer> sqiResultArr;
    private List<Integer> rriDataArr;
    private int dataType;

    /**
     * Both lists are stored by reference, so the caller and this record share the same list
     * objects.
     */
    public HiRriData(int rriDataLen, List<Integer> sqiResultArr, List<Integer> rriDataArr, int dataType) {
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.dataType = dataType;
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public void setRriDataLen(int rriDataLen) {
        this.rriDataLen = rriDataLen;
    }

    public List<Integer> getSqiResultArr() {
        return sqiResultArr;
    }

    public void setSqiResultArr(List<Integer> sqiResultArr) {
        this.sqiResultArr = sqiResultArr;
    }

    public List<Integer> getRriDataArr() {
        return rriDataArr;
    }

    public void setRriDataArr(List<Integer> rriDataArr) {
        this.rriDataArr = rriDataArr;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
