package com.study.tlvlibrary;

import java.util.HashMap;

/**
 * 数据字典中的一个数据点：起止时间（毫秒）、字段id对应的数值和文本
 */
public class DictionaryPointStruct {
    private int mDigitTypeId;
    private long mStartTime;
    private long mEndTime;
    private HashMap<Integer, Double> mFieldsValueData;
    private HashMap<Integer, String> mFieldsMetaData;

    public int getmDigitTypeId() {
        return mDigitTypeId;
    }

    public void setmDigitTypeId(int digitTypeId) {
        mDigitTypeId = digitTypeId;
    }

    public long getStartTime() {
        return mStartTime;
    }

    public void setStartTime(long startTime) {
        mStartTime = startTime;
    }

    public long getEndTime() {
        return mEndTime;
    }

    public void setEndTime(long endTime) {
        mEndTime = endTime;
    }

    public HashMap<Integer, Double> getFieldsValueData() {
        return mFieldsValueData;
    }

    public void setFieldsValueData(HashMap<Integer, Double> fieldsValueData) {
        mFieldsValueData = fieldsValueData;
    }

    public HashMap<Integer, String> getFieldsMetaData() {
        return mFieldsMetaData;
    }

    public void setFieldsMetaData(HashMap<Integer, String> fieldsMetaData) {
        mFieldsMetaData = fieldsMetaData;
    }

    @Override
    public String toString() {
        return "{mDigitTypeId:" + mDigitTypeId + ";mStartTime:" + mStartTime + ";mEndTime:" + mEndTime
                + ";mFieldsValueData:" + mFieldsValueData + ";mFieldsMetaData:" + mFieldsMetaData + "}";
    }
}
