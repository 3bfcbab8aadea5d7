/*
 * Holds one batch of spo2 readings with their sqi values as integer lists, filled either from
 * lists or by parsing bracketed, comma-separated strings. The string constructor stores both
 * strings, then calls the two string setters. Those setters create each list when it is null and
 * append the parsed numbers. The start time goes into two fields at construction, which later
 * setters change separately. The length field is kept as given.
 */
package com.study.wearlink.model.sync;

import java.util.ArrayList;
import java.util.List;

public class Spo2DataBean {
    private int spo2DataLen;//解析后的spo2数据长度
    private List<Integer> spo2SqiArr;//解析后的sqi数据集合
    private List<Integer> spo2DataArr;//解析后的spo2数据集合
    private String spo2SqiArrStr;//原始的sqi数据字符串
    private String spo2DataArrStr;//原始的spo2数据字符串
    private long startSpo2TimeStamp;//当前这组数据的第一个数据的时间戳
    /**
     * Every constructor sets this equal to startSpo2TimeStamp.
     */
    private long startTimeStamp;//当前这组数据的第一个数据的时间戳
    private int dataType;//数据类型

    /**
     * Keeps the caller's list references; dataType stays 0.
     */
    public Spo2DataBean(int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, long startSpo2TimeStamp) {
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.startSpo2TimeStamp = startSpo2TimeStamp;
        this.startTimeStamp = startSpo2TimeStamp;
    }

    /**
     * The argument order is data string, then sqi string. Both lists are null at this point, so
     * null or empty strings leave new empty lists.
     */
    public Spo2DataBean(int spo2DataLen, String spo2DataArrStr, String spo2SqiArrStr, long startSpo2TimeStamp, int dataType) {
        this.spo2DataLen = spo2DataLen;
        this.spo2DataArrStr = spo2DataArrStr;
        this.spo2SqiArrStr = spo2SqiArrStr;
        this.startSpo2TimeStamp = startSpo2TimeStamp;
        this.startTimeStamp = startSpo2TimeStamp;
        this.dataType = dataType;
        //将上述参数转为集合
        setSpo2DataArrStr(spo2DataArrStr);
        setSpo2SqiArrStr(spo2SqiArrStr);

    }

    /**
     * Appends to the held list, so a second call with "[97]" leaves 97 twice; the raw string field
     * is replaced before parsing starts.
     */
    public void setSpo2DataArrStr(String spo2DataArrStr) {
        this.spo2DataArrStr = spo2DataArrStr;
        if (spo2DataArr == null) {
            spo2DataArr = new ArrayList<>();
        }
        if (spo2DataArrStr != null && spo2DataArrStr.length() != 0) {
            // "[97,\"98\"]" gives 97 and 98. Pieces are trimmed and the empty element left by
            // "[]" is skipped; decimals make parseInt throw NumberFormatException.
            String[] split = spo2DataArrStr.replaceAll("\\[", "").replaceAll("]", "").replaceAll("\"", "").split(",");
            for (String aSqiResultArrStr : split) {
                aSqiResultArrStr = aSqiResultArrStr.trim();
                if (aSqiResultArrStr.length() == 0) {
                    continue;
                }
                spo2DataArr.add(Integer.parseInt(aSqiResultArrStr));
            }
        }
    }

    /**
     * Same parsing and append rules as the data string, with parseInt also throwing on decimals.
     */
    public void setSpo2SqiArrStr(String spo2SqiArrStr) {
        this.spo2SqiArrStr = spo2SqiArrStr;
        if (spo2SqiArr == null) {
            spo2SqiArr = new ArrayList<>();
        }
        if (spo2SqiArrStr != null && spo2SqiArrStr.length() != 0) {
            String[] split = spo2SqiArrStr.replaceAll("\\[", "").replaceAll("]", "").replaceAll("\"", "").split(",");
            for (String aSqiResultArrStr : split) {
                aSqiResultArrStr = aSqiResultArrStr.trim();
                if (aSqiResultArrStr.length() == 0) {
                    continue;
                }
                spo2SqiArr.add(Integer.parseInt(aSqiResultArrStr));
            }
        }
    }


    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public String getSpo2DataArrStr() {
        return spo2DataArrStr;
    }

    public String getSpo2SqiArrStr() {
        return spo2SqiArrStr;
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

    /**
     * Returns the held list itself, so changes made by a caller are seen here.
     */
    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }

    public void setSpo2DataArr(List<Integer> spo2DataArr) {
        this.spo2DataArr = spo2DataArr;
    }

    public long getStartSpo2TimeStamp() {
        return startSpo2TimeStamp;
    }

    public void setStartSpo2TimeStamp(long startSpo2TimeStamp) {
        this.startSpo2TimeStamp = startSpo2TimeStamp;
    }

    /**
     * Leaves out both raw strings, startTimeStamp and dataType.
     */
    @Override
    public String toString() {
        return "Spo2DataBean{" +
                "spo2DataLen=" + spo2DataLen +
                ", spo2SqiArr=" + spo2SqiArr +
                ", spo2DataArr=" + spo2DataArr +
                ", startSpo2TimeStamp=" + startSpo2TimeStamp +
                '}';
    }
}
