/*
 * Holds one block of respiration-rate features: a count, a start timestamp, and float values in a
 * list that can be filled from a bracketed text array. The string field is only stored and read
 * back, and cloneResp builds an independent copy.
 */
package com.study.wearlink.model.result;

import java.util.ArrayList;
import java.util.List;

public class RespRateFeatureBean {
    private int featureCnt;
    private long startTimeStamp;

    private List<Float> respRateFeatureArr;
    private String respRateFeatureArrStr;

    public RespRateFeatureBean() {
    }

    /**
     * Keeps the caller's list itself, not a copy, so later appends through setRespRateFeatureArr
     * also change that list.
     */
    public RespRateFeatureBean(int featureCnt, long startTimeStamp, List<Float> respRateFeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.respRateFeatureArr = respRateFeatureArr;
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

    public List<Float> getRespRateFeatureArr() {
        return respRateFeatureArr;
    }
    public String getRespRateFeatureArrStr() {
        return respRateFeatureArrStr;
    }

    public void setRespRateFeatureArrStr(String respRateFeatureArrStr) {
        this.respRateFeatureArrStr = respRateFeatureArrStr;
    }

    /**
     * Appends parsed values to the current list rather than replacing it. For example,
     * ["12.5","13"] is stripped to 12.5,13 and adds 12.5f and 13.0f.
     */
    public void setRespRateFeatureArr(String respRateFeatureArrStr) {
        if (respRateFeatureArr == null) {
            respRateFeatureArr = new ArrayList<Float>();
        }
        if (respRateFeatureArrStr != null && respRateFeatureArrStr.length() != 0) {
            // The [ is escaped because it opens a character class in a regex; a lone ] needs no
            // escape.
            respRateFeatureArrStr = respRateFeatureArrStr.replaceAll("\\[", "")
                    .replaceAll("]", "").replaceAll("\"", "");
            // An input of "[]" strips to an empty string. That splits into one empty piece, which
            // is skipped.
            String[] tmpStr = respRateFeatureArrStr.split(",");
            for (String s : tmpStr) {
                if (s.length() == 0) {
                    continue;
                }
                // A piece that is not a number makes parseFloat throw NumberFormatException,
                // leaving the values before it already added.
                respRateFeatureArr.add(Float.parseFloat(s));
            }

        }

    }

    /**
     * Copies the list when present, otherwise parses respRateFeatureArrStr, and does not carry that
     * string over.
     */
    public RespRateFeatureBean cloneResp() {
        RespRateFeatureBean respRateFeatureBean = new RespRateFeatureBean();
        respRateFeatureBean.setFeatureCnt(getFeatureCnt());
        if (respRateFeatureArr != null) {
            respRateFeatureBean.respRateFeatureArr = new ArrayList<Float>(respRateFeatureArr);
        } else {
            // When the string is null too, this still gives the copy an empty list rather than
            // null.
            respRateFeatureBean.setRespRateFeatureArr(getRespRateFeatureArrStr());
        }
        respRateFeatureBean.setStartTimeStamp(getStartTimeStamp());
        return respRateFeatureBean;
    }

    @Override
    public String toString() {
        return "RespRateFeatureBean{" +
                "featureCnt=" + featureCnt +
                ", startTimeStamp=" + startTimeStamp +
                ", respRateFeatureArr=" + respRateFeatureArr +
                '}';
    }
}
