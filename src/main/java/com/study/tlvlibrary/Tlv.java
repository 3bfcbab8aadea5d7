/*
 * Mutable tag-length-value node with a string value and optional child nodes, which together form
 * a tree. Each accessor passes through ResultUtils.commonFunc, which returns its argument
 * unchanged, so they act as plain field reads and writes. The length is stored as given and is
 * never checked against value.
 */
package com.study.tlvlibrary;

import java.util.List;

/**
 * TLV格式存储对象
 *
 */
public class Tlv {
    private String tag;
    private int length;
    private String value;
    private List<Tlv> childList;

    public Tlv(String tag, int length, String value, List<Tlv> childList) {
        this.tag = tag;
        this.length = length;
        this.value = value;
        this.childList = childList;
    }

    /**
     * Leaves childList null, so getChildList on a node built here returns null.
     */
    public Tlv(String tag, int length, String value) {
        this.tag = tag;
        this.length = length;
        this.value = value;
    }

    /**
     * Every field starts at its default: tag, value and childList are null and length is zero.
     */
    public Tlv() {
    }

    public String getTag() {
        return ResultUtils.commonFunc(tag);
    }

    public void setTag(String tag) {
        this.tag = ResultUtils.commonFunc(tag);
    }

    public int getLength() {
        // The int is boxed into commonFunc and unboxed on return, which leaves the value
        // unchanged.
        return ResultUtils.commonFunc(length);
    }

    public void setLength(int length) {
        this.length = ResultUtils.commonFunc(length);
    }

    public String getValue() {
        return ResultUtils.commonFunc(value);
    }

    public void setValue(String value) {
        this.value = ResultUtils.commonFunc(value);
    }

    public List<Tlv> getChildList() {
        return ResultUtils.commonFunc(childList);
    }

    public void setChildList(List<Tlv> childList) {
        this.childList = ResultUtils.commonFunc(childList);
    }

    @Override
    public String toString() {
        // Child nodes print through their own toString, so the output nests for each level of the
        // tree.
        return "Tlv{" + "tag='" + tag + '\'' + ", length=" + length + ", value='" + value + '\'' + ", childList="
                + childList + '}';
    }
}
