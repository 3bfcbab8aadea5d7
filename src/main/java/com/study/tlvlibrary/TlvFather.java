package com.study.tlvlibrary;

import java.util.ArrayList;
import java.util.List;

/**
 * 一层TLV：普通标签在tlvList，嵌套标签（标签最高位为1）的内容在tlvFatherList
 */
public class TlvFather {
    private final List<Tlv> tlvList = new ArrayList<>();
    private final List<TlvFather> tlvFatherList = new ArrayList<>();

    public List<Tlv> getTlvList() {
        return tlvList;
    }

    public List<TlvFather> getTlvFatherList() {
        return tlvFatherList;
    }
}
