/*
 * Holds one block of rri features: a count, a start timestamp, and float values in a list, which
 * setRriFeatureArr(String) can fill by parsing bracketed text. clone returns a copy whose list is
 * independent of the original.
 */
package com.study.wearlink.model.result;

import java.util.ArrayList;
import java.util.List;

public class RriFeatureBean {

    private List<Float> rriFeatureArr;

    private String rriFeatureArrStr;


    private int featureCnt;
    private long startTimeStamp;

    public RriFeatureBean() {
    }

    /**
     * Stores the given list by reference, so the bean and the caller share it.
     */
    public RriFeatureBean(int featureCnt, long startTimeStamp, List<Float> rriFeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.rriFeatureArr = rriFeatureArr;

    }

    public int getFeatureCnt() {
        return featureCnt;
    }

    public void setFeatureCnt(int featureCnt) {
        this.featureCnt = featureCnt;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public List<Float> getRriFeatureArr() {
        return rriFeatureArr;
    }


    public String getRriFeatureArrStr() {
        return rriFeatureArrStr;
    }

    public void setRriFeatureArrStr(String rriFeatureArrStr) {
        this.rriFeatureArrStr = rriFeatureArrStr;
    }

    /**
     * Values are appended to whatever list is there. For example, ["0.8","0.9"] is stripped to
     * 0.8,0.9 and adds 0.8f and 0.9f.
     */
    public void setRriFeatureArr(String rriFeatureArrStr) {
        if (rriFeatureArr == null) {
            rriFeatureArr = new ArrayList<Float>();
        }
        if (rriFeatureArrStr != null && rriFeatureArrStr.length() != 0) {
            // Quotes are removed too, so both quoted and bare numbers parse. Only the parameter
            // changes; the rriFeatureArrStr field is left as it was.
            rriFeatureArrStr = rriFeatureArrStr.replaceAll("\\[", "")
                    .replaceAll("]", "").replaceAll("\"", "");
            // An input of "[]" leaves one empty piece, which is skipped.
            String[] tmpStr = rriFeatureArrStr.split(",");
            for (String s : tmpStr) {
                if (s.length() == 0) {
                    continue;
                }
                rriFeatureArr.add(Float.parseFloat(s));
            }

        }
    }

    /**
     * The copy gets its own copy of rriFeatureArr, or is parsed from rriFeatureArrStr when that
     * list is null. That string itself is not carried over.
     */
    @Override
    public RriFeatureBean clone() {
        RriFeatureBean rriFeatureBean = new RriFeatureBean();
        rriFeatureBean.setFeatureCnt(getFeatureCnt());
        // Passing null when the original has a list only creates an empty list on the copy, which
        // the next step fills. When both list and string are null, the copy ends with an empty
        // list.
        rriFeatureBean.setRriFeatureArr(rriFeatureArr == null ? getRriFeatureArrStr() : null);
        if (rriFeatureArr != null) {
            rriFeatureBean.rriFeatureArr.addAll(rriFeatureArr);
        }
        rriFeatureBean.setStartTimeStamp(getStartTimeStamp());

        return rriFeatureBean;
    }


    @Override
    public String toString() {
        return "RriFeatureBean{" +
                "featureCnt=" + featureCnt +
                ", startTimeStamp=" + startTimeStamp +
                ", rriFeatureArr=" + rriFeatureArr +
                '}';
    }
}
