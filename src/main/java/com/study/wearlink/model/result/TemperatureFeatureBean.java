/*
 * Holds one block of temperature features: a count, a start timestamp, and float values in a list,
 * which setTemperatureFeatureArr(String) fills by parsing a bracketed text array. The string field
 * is a separately stored value that clone falls back on when there is no list, and clone returns a
 * copy with its own list.
 */
package com.study.wearlink.model.result;

import java.util.ArrayList;
import java.util.List;

public class TemperatureFeatureBean {
    private int featureCnt;
    private long startTimeStamp;
    private List<Float> temperatureFeatureArr;
    private String temperatureFeatureArrStr;

    public TemperatureFeatureBean() {
    }

    /**
     * Takes the caller's list by reference; no copy is made.
     */
    public TemperatureFeatureBean(int featureCnt, long startTimeStamp, List<Float> temperatureFeatureArr) {
        this.featureCnt = featureCnt;
        this.startTimeStamp = startTimeStamp;
        this.temperatureFeatureArr = temperatureFeatureArr;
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

    public List<Float> getTemperatureFeatureArr() {
        return temperatureFeatureArr;
    }

    public String getTemperatureFeatureArrStr() {
        return temperatureFeatureArrStr;
    }

    public void setTemperatureFeatureArrStr(String temperatureFeatureArrStr) {
        this.temperatureFeatureArrStr = temperatureFeatureArrStr;
    }

    /**
     * The list is created on the first call and then only grows. For example, ["36.5","37"] yields
     * 36.5f and 37.0f appended after any existing values.
     */
    public void setTemperatureFeatureArr(String temperatureFeatureArrStr) {
        if (temperatureFeatureArr == null) {
            temperatureFeatureArr = new ArrayList<Float>();
        }
        if (temperatureFeatureArrStr != null && temperatureFeatureArrStr.length() != 0) {
            // Brackets and quotes are removed anywhere in the text, not only at the ends. The
            // reassigned parameter does not touch the temperatureFeatureArrStr field.
            temperatureFeatureArrStr = temperatureFeatureArrStr.replaceAll("\\[", "")
                    .replaceAll("]", "").replaceAll("\"", "");
            // "[]" strips to an empty string that splits into one empty piece, which is skipped.
            String[] tmpStr = temperatureFeatureArrStr.split(",");
            for (String s : tmpStr) {
                if (s.length() == 0) {
                    continue;
                }
                // A piece that fails to parse throws NumberFormatException after earlier pieces
                // have been appended.
                temperatureFeatureArr.add(Float.parseFloat(s));
            }
        }
    }

    /**
     * Copies the list into a new one, or parses temperatureFeatureArrStr when there is no list, and
     * leaves that string unset on the copy.
     */
    @Override
    public TemperatureFeatureBean clone() {
        TemperatureFeatureBean temperatureFeatureBean = new TemperatureFeatureBean();
        temperatureFeatureBean.setFeatureCnt(getFeatureCnt());
        if (temperatureFeatureArr != null) {
            temperatureFeatureBean.temperatureFeatureArr = new ArrayList<Float>(temperatureFeatureArr);
        } else {
            // When temperatureFeatureArrStr is also null, the copy gets an empty list instead of
            // null.
            temperatureFeatureBean.setTemperatureFeatureArr(getTemperatureFeatureArrStr());
        }
        temperatureFeatureBean.setStartTimeStamp(getStartTimeStamp());
        return temperatureFeatureBean;
    }

    @Override
    public String toString() {
        return "TemperatureFeatureBean{" +
                "featureCnt=" + featureCnt +
                ", startTimeStamp=" + startTimeStamp +
                ", temperatureFeatureArr=" + temperatureFeatureArr +
                '}';
    }
}
