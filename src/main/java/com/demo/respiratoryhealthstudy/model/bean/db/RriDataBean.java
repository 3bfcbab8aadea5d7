/*
 * Plain holder for one block of interval samples and the values that describe it, reached only
 * through getters and setters that do no checking. The full constructor stores its arguments as
 * given, keeping both lists by reference. The no-argument constructor leaves references null,
 * numbers zero and the flag false.
 */
package com.demo.respiratoryhealthstudy.model.bean.db;

import java.util.List;

public class RriDataBean {
    private String id;//数据在数据库中的唯一标志符
    /**
     * Nothing ties this count to the size of rriDataArr or sqiResultArr; each is set on its own.
     */
    private int rriDataLen;//数据长度
    private List<Integer> sqiResultArr;//信号质量数组
    private List<Integer> rriDataArr;//脉搏间距数据
    private long startTimeStamp;//数据的起始时间戳
    private int dataType;//数据类型
    private String dataUniqueId;
    private boolean uploadToHiResearch;


    /**
     * Arguments follow the field declaration order. Both lists are kept by reference, so the
     * caller's later changes to them show through this object.
     */
    public RriDataBean(String id, int rriDataLen, List<Integer> sqiResultArr, List<Integer> rriDataArr, long startTimeStamp, int dataType, String dataUniqueId,boolean uploadToHiResearch) {
        this.id = id;
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.startTimeStamp = startTimeStamp;
        this.dataType = dataType;
        this.dataUniqueId = dataUniqueId;
        this.uploadToHiResearch = uploadToHiResearch;
    }

    public RriDataBean(){}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public void setStartTimeStamp(long startTimeStamp) {
        this.startTimeStamp = startTimeStamp;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int type) {
        this.dataType = type;
    }

    public String getDataUniqueId() {
        return dataUniqueId;
    }

    public void setDataUniqueId(String dataUniqueId) {
        this.dataUniqueId = dataUniqueId;
    }

    /**
     * Uses get rather than is for the boolean, as the other entities in this package do.
     */
    public boolean getUploadToHiResearch() {
        return uploadToHiResearch;
    }

    public void setUploadToHiResearch(boolean uploadToHiResearch) {
        this.uploadToHiResearch = uploadToHiResearch;
    }
}
