/*
 * Plain holder pairing a dictionary type ID with its list of DictionaryPointStruct points. The
 * setter keeps the given list reference and the getter returns that same list, so callers share
 * it.
 */
package com.study.tlvlibrary;

import java.util.List;

/**
 * 字典数据类
 *
 */
public class DictionaryInfo {
    /**
     * 字典类型ID
     */
    private int mDigitTypeId;

    /**
     * 字典点
     * 参考：DictionaryPointStruct
     */
    private List<DictionaryPointStruct> mPointStruct;

    public int getDigitTypeId() {
        return mDigitTypeId;
    }

    public void setDigitTypeId(int digitTypeId) {
        mDigitTypeId = digitTypeId;
    }

    public List<DictionaryPointStruct> getPointStruct() {
        return mPointStruct;
    }

    public void setPointStruct(List<DictionaryPointStruct> pointStruct) {
        mPointStruct = pointStruct;
    }

    @Override
    public String toString() {
        // The list is printed through its own toString, and a null list prints as "null".
        return "{mDigitTypeId:" + mDigitTypeId + ";mPointStruct:" + mPointStruct + "}";
    }
}
