/*
 * Holds one batch of respiration-rate samples and their confidence values, filled either from
 * ready lists or by parsing bracketed, comma-separated strings. The string constructor stores its
 * arguments and then runs both string setters. Those setters turn the text into lists by appending
 * to whatever list is already held. Every constructor writes the start time into two fields, and
 * later setters change each field on its own. The length field is kept as passed and is not
 * checked against the parsed list sizes.
 */
package com.study.wearlink.model.sync;

import java.util.ArrayList;
import java.util.List;

public class RespRateBean {
    private int respRateDataLen;//解析后的rri呼吸率数据长度
    private List<Integer> confidenceArr;//解析后的置信度数据集合
    private List<Float> respRateDataArr;//解析后的呼吸率数据集合
    private String confidenceArrStr;//原始的置信度数据字符串
    private String respRateDataArrStr;//原始的rri呼吸率数据字符串
    private long startRespRateTimeStamp;//当前这组数据的第一个数据的时间戳
    /**
     * Every constructor sets this to the same value as startRespRateTimeStamp; only
     * setStartTimeStamp changes it afterwards.
     */
    private long startTimeStamp;//当前这组数据的第一个数据的时间戳
    private int dataType;//数据类型

    /**
     * Keeps the caller's list references without copying, so later changes to those lists show
     * through the getters; dataType stays 0.
     */
    public RespRateBean(int respRateDataLen, List<Integer> confidenceArr,  List<Float> respRateDataArr, long startRespRateTimeStamp) {
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startRespRateTimeStamp = startRespRateTimeStamp;
        this.startTimeStamp = startRespRateTimeStamp;
    }

    public RespRateBean(int respRateDataLen, List<Integer> confidenceArr,  List<Float> respRateDataArr, long startRespRateTimeStamp, int dataType) {
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startRespRateTimeStamp = startRespRateTimeStamp;
        this.startTimeStamp = startRespRateTimeStamp;
        this.dataType = dataType;
    }

    /**
     * The argument order is data string, then confidence string. Both lists are still null here,
     * so each setter creates a fresh ArrayList before parsing; a null or empty string leaves an
     * empty list rather than null.
     */
    public RespRateBean(int respRateDataLen, String RespRateDataArrStr, String confidenceArrStr, long startRespRateTimeStamp, int dataType) {
        this.respRateDataLen = respRateDataLen;
        this.respRateDataArrStr = RespRateDataArrStr;
        this.confidenceArrStr = confidenceArrStr;
        this.startRespRateTimeStamp = startRespRateTimeStamp;
        this.startTimeStamp = startRespRateTimeStamp;
        this.dataType = dataType;
        //将上述参数转为集合
        setRespRateDataArrStr(RespRateDataArrStr);
        setConfidenceArrStr(confidenceArrStr);

    }

    /**
     * Appends to the held list instead of replacing it, so calling this twice with "[1,2]" leaves
     * four values. The raw string field is overwritten before parsing starts. A piece that is not
     * a number throws NumberFormatException, and the pieces before it stay in the list.
     */
    public void setRespRateDataArrStr(String respRateDataArrStr) {
        this.respRateDataArrStr = respRateDataArrStr;
        if (respRateDataArr == null) {
            respRateDataArr = new ArrayList<>();
        }
        if (respRateDataArrStr != null && respRateDataArrStr.length() != 0) {
            // Brackets and double quotes are stripped before splitting on commas, so
            // "[12.5,\"13\"]" gives 12.5 and 13.0. "[]" becomes one empty element, which is
            // skipped.
            String[] split = respRateDataArrStr.replaceAll("\\[", "").replaceAll("]", "").replaceAll("\"", "").split(",");
            for (String aSqiResultArrStr : split) {
                if (aSqiResultArrStr.length() == 0) {
                    continue;
                }
                respRateDataArr.add(Float.parseFloat(aSqiResultArrStr));
            }
        }
    }


    /**
     * Values are parsed as floats and then cast to int, which truncates toward zero: "[87.6,0.9]"
     * gives 87 and 0. Like the data setter, it appends to the existing list and replaces the
     * stored string even if parsing fails partway.
     */
    public void setConfidenceArrStr(String confidenceArrStr) {
        this.confidenceArrStr = confidenceArrStr;
        if (confidenceArr == null) {
            confidenceArr = new ArrayList<>();
        }
        if (confidenceArrStr != null && confidenceArrStr.length() != 0) {
            String[] split = confidenceArrStr.replaceAll("\\[", "").replaceAll("]", "").replaceAll("\"", "").split(",");
            for (String aSqiResultArrStr : split) {
                if (aSqiResultArrStr.length() == 0) {
                    continue;
                }
                confidenceArr.add((int) Float.parseFloat(aSqiResultArrStr));
            }
        }
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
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

    /**
     * Returns the held list itself, so a caller that adds to it changes what this bean reports.
     */
    public List<Float> getRespRateDataArr() {
        return respRateDataArr;
    }

    public void setRespRateDataArr(List<Float> respRateDataArr) {
        this.respRateDataArr = respRateDataArr;
    }

    public long getStartRespRateTimeStamp() {
        return startRespRateTimeStamp;
    }

    public void setStartRespRateTimeStamp(long startRespRateTimeStamp) {
        this.startRespRateTimeStamp = startRespRateTimeStamp;
    }

    public String getConfidenceArrStr() {
        return confidenceArrStr;
    }

    public String getRespRateDataArrStr() {
        return respRateDataArrStr;
    }


    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    /**
     * Leaves out startTimeStamp and dataType.
     */
    @Override
    public String toString() {
        return "RespRateBean{" +
                "respRateDataLen=" + respRateDataLen +
                ", confidenceArr=" + confidenceArr +
                ", confidenceArrStr=" + confidenceArrStr +
                ", respRateDataArr=" + respRateDataArr +
                ", respRateDataArrStr=" + respRateDataArrStr +
                ", startRespRateTimeStamp=" + startRespRateTimeStamp +
                '}';
    }
}
