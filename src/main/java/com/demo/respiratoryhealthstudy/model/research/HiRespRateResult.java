/*
 * Summarises respiratory rate over one sleep time frame as a HiResearch metadata record. It holds
 * a measurement count, per-item values kept as strings, and minimum, maximum and average values.
 * All six fields arrive through the constructor and are read or replaced one at a time; the
 * summary numbers are not computed from itemRespList here.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.basictypes.TimeFrame;

import java.util.List;

@HiResearchMetadata(name = "RespiratoryRateResult", version = "1")
public class HiRespRateResult extends HiResearchBaseMetadata {
    private TimeFrame sleepTime;
    /**
     * Not tied to itemRespList.size(); for example, a count of 3 with a two-element list is stored
     * as is.
     */
    private int measureNumber;
    private List<String> itemRespList;
    /**
     * minResp, maxResp and aveResp are accepted as given, and the class never checks min <= ave <=
     * max. A caller passing 12.0, 18.0 and 20.0 gets those exact values back from the getters.
     */
    private double minResp;
    private double maxResp;
    private double aveResp;

    public HiRespRateResult(TimeFrame sleepTime, int measureNumber, List<String> itemRespList, double minResp,
        double maxResp, double aveResp) {
        this.sleepTime = sleepTime;
        this.measureNumber = measureNumber;
        this.itemRespList = itemRespList;
        this.minResp = minResp;
        this.maxResp = maxResp;
        this.aveResp = aveResp;
    }

    public TimeFrame getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(TimeFrame sleepTime) {
        this.sleepTime = sleepTime;
    }

    public int getMeasureNumber() {
        return measureNumber;
    }

    public void setMeasureNumber(int measureNumber) {
        this.measureNumber = measureNumber;
    }

    public List<String> getItemRespList() {
        return itemRespList;
    }

    public void setItemRespList(List<String> itemRespList) {
        this.itemRespList = itemRespList;
    }

    public double getMinResp() {
        return minResp;
    }

    public void setMinResp(double minResp) {
        this.minResp = minResp;
    }

    public double getMaxResp() {
        return maxResp;
    }

    public void setMaxResp(double maxResp) {
        this.maxResp = maxResp;
    }

    public double getAveResp() {
        return aveResp;
    }

    public void setAveResp(double aveResp) {
        this.aveResp = aveResp;
    }
}
