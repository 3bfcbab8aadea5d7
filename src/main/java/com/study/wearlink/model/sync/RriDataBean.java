/*
 * Holds one batch of rri values and matching sqi values as integer lists, filled either directly
 * or by parsing bracketed, comma-separated strings. The string constructor records both strings
 * and the timestamps, then calls the two string setters. Those setters create each list on first
 * use and append the parsed integers. The start time is copied into two fields at construction,
 * and each can be changed separately afterwards. The declared length is kept as given and is not
 * compared with the parsed counts.
 */
package com.study.wearlink.model.sync;

import java.util.ArrayList;
import java.util.List;

public class RriDataBean {
    private int rriDataLen;//解析后的rri数据长度
    private List<Integer> sqiResultArr;//解析后的sqi数据集合
    private List<Integer> rriDataArr;//解析后的rri数据集合
    private String sqiResultArrStr;//原始的sqi数据字符串
    private String rriDataArrStr;//原始的rri数据字符串
    private long startRriTimeStamp;//当前这组数据的第一个数据的时间戳
    /**
     * Both constructors set this to the same value as startRriTimeStamp.
     */
    private long startTimeStamp;//当前这组数据的第一个数据的时间戳
    private int dataType;//数据类型

    /**
     * Stores the given list references without copying. dataType stays 0, and a null list stays
     * null until a string setter is called.
     */
    public RriDataBean(int rriDataLen, List<Integer> sqiResultArr,  List<Integer> rriDataArr, long startRriTimeStamp) {
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.startRriTimeStamp = startRriTimeStamp;
        this.startTimeStamp = startRriTimeStamp;
    }

    /**
     * Both lists are null when the setters run, so each gets a new ArrayList; a null or empty
     * string leaves an empty list.
     */
    public RriDataBean(int rriDataLen, String sqiResultArrStr, String rriDataArrStr,long startRriTimeStamp, int dataType) {
        this.rriDataLen = rriDataLen;
        this.sqiResultArrStr = sqiResultArrStr;
        this.rriDataArrStr = rriDataArrStr;
        this.startRriTimeStamp = startRriTimeStamp;
        this.startTimeStamp = startRriTimeStamp;
        this.dataType = dataType;
        //将上述参数转为集合
        setRriDataArrStr(sqiResultArrStr);
        setSqiResultArrStr(rriDataArrStr);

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

    /**
     * Returns the held list itself; adding to it changes what this bean reports.
     */
    public List<Integer> getRriDataArr() {
        return rriDataArr;
    }

    public void setRriDataArr(List<Integer> rriDataArr) {
        this.rriDataArr = rriDataArr;
    }

    public long getStartRriTimeStamp() {
        return startRriTimeStamp;
    }

    public void setStartRriTimeStamp(long startRriTimeStamp) {
        this.startRriTimeStamp = startRriTimeStamp;
    }

    public String getRriDataArrStr() {
        return rriDataArrStr;
    }

    public String getSqiResultArrStr() {
        return sqiResultArrStr;
    }

    /**
     * Appends rather than replaces, so repeated calls add to the earlier values. Integer.parseInt
     * rejects decimals such as "812.0" with NumberFormatException, leaving the values before it in
     * the list.
     */
    public void setRriDataArrStr(String rriDataArrStr) {
        this.rriDataArrStr = rriDataArrStr;
        if (rriDataArr == null) {
            rriDataArr = new ArrayList<>();
        }
        if (rriDataArrStr != null && rriDataArrStr.length() != 0) {
            // Pieces are trimmed, so "[800, 812]" gives 800 and 812. "[]" leaves one empty
            // element, which is skipped.
            String[] split = rriDataArrStr.replaceAll("\\[", "").replaceAll("]", "").replaceAll("\"", "").split(",");
            for (String aSqiResultArrStr : split) {
                aSqiResultArrStr = aSqiResultArrStr.trim();
                if (aSqiResultArrStr.length() == 0) {
                    continue;
                }
                rriDataArr.add(Integer.parseInt(aSqiResultArrStr));
            }
        }
    }

    /**
     * Same format and append rule as the RRI string. Pieces are trimmed and empty ones skipped in
     * the same way; Integer.valueOf rejects decimals.
     */
    public void setSqiResultArrStr(String sqiResultArrStr) {
        this.sqiResultArrStr = sqiResultArrStr;
        if (sqiResultArr == null) {
            sqiResultArr = new ArrayList<>();
        }
        if (sqiResultArrStr != null && sqiResultArrStr.length() != 0) {
            String[] split = sqiResultArrStr.replaceAll("\\[", "").replaceAll("]", "").replaceAll("\"", "").split(",");
            for (String aSqiResultArrStr : split) {
                aSqiResultArrStr = aSqiResultArrStr.trim();
                if (aSqiResultArrStr.length() == 0) {
                    continue;
                }
                sqiResultArr.add(Integer.valueOf(aSqiResultArrStr));
            }
        }
    }

    /**
     * Omits startTimeStamp and dataType.
     */
    @Override
    public String toString() {
        return "RriDataBean{" +
                "rriDataLen=" + rriDataLen +
                ", sqiResultArr=" + sqiResultArr +
                ", rriDataArrStr=" + rriDataArrStr +
                ", rriDataArr=" + rriDataArr +
                ", sqiResultArrStr=" + sqiResultArrStr +
                ", startRriTimeStamp=" + startRriTimeStamp +
                '}';
    }
}
