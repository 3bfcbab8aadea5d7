/*
 * Holds one block of spo2 features: a count, a start timestamp, and float values in a list, with a
 * text form that setSpo2FeatureArr(String) can parse into that list. clone gives a copy with its
 * own list.
 */
package com.study.wearlink.model.result;

import java.util.ArrayList;
import java.util.List;

public class Spo2FeatureBean {
    /**
     * Not tied to the list length; stored as given.
     */
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> spo2FeatureArr;
    private String spo2FeatureArrStr;

    public Spo2FeatureBean() {
    }

    /**
     * The list passed in is kept as is, so appends made later through setSpo2FeatureArr show up in
     * the caller's list.
     */
    public Spo2FeatureBean(int featureCnt, long startTimeStamp, List<Float> spo2FeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.spo2FeatureArr = spo2FeatureArr;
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

    public List<Float> getSpo2FeatureArr() {
        return spo2FeatureArr;
    }

    public String getSpo2FeatureArrStr() {
        return spo2FeatureArrStr;
    }

    public void setSpo2FeatureArrStr(String spo2FeatureArrStr) {
        this.spo2FeatureArrStr = spo2FeatureArrStr;
    }

    /**
     * Parses text such as ["97","98.5"] into 97.0f and 98.5f and appends them; null or empty text
     * only makes sure the list exists.
     */
    public void setSpo2FeatureArr(String spo2FeatureArrStr) {
        if (spo2FeatureArr == null) {
            spo2FeatureArr = new ArrayList<Float>();
        }
        if (spo2FeatureArrStr != null && spo2FeatureArrStr.length() != 0) {
            spo2FeatureArrStr = spo2FeatureArrStr.replaceAll("\\[", "")
                    .replaceAll("]", "").replaceAll("\"", "");
            // parseFloat tolerates spaces around a value. An empty piece, as from "[]" or "1,,2",
            // is skipped.
            String[] tmpStr = spo2FeatureArrStr.split(",");
            for (String s : tmpStr) {
                if (s.length() == 0) {
                    continue;
                }
                // Non-numeric text makes parseFloat throw NumberFormatException partway, with
                // earlier values already appended.
                spo2FeatureArr.add(Float.parseFloat(s));
            }
        }
    }

    /**
     * Copies the list when present; otherwise rebuilds the array from spo2FeatureArrStr.
     * spo2FeatureArrStr itself is not copied.
     */
    @Override
    public Spo2FeatureBean clone() {
        Spo2FeatureBean spo2FeatureBean = new Spo2FeatureBean();
        spo2FeatureBean.setFeatureCnt(getFeatureCnt());
        if (spo2FeatureArr != null) {
            // A fresh ArrayList, so changes to the copy's list never reach the original's.
            spo2FeatureBean.spo2FeatureArr = new ArrayList<Float>(spo2FeatureArr);
        } else {
            // A null string still leaves the copy with an empty list, not null.
            spo2FeatureBean.setSpo2FeatureArr(getSpo2FeatureArrStr());
        }
        spo2FeatureBean.setStartTimeStamp(getStartTimeStamp());
        return spo2FeatureBean;
    }

    @Override
    public String toString() {
        return "Spo2FeatureBean{" +
                "featureCnt=" + featureCnt +
                ", startTimeStamp=" + startTimeStamp +
                ", spo2FeatureArr=" + spo2FeatureArr +
                '}';
    }
}
