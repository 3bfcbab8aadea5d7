package com.study.tlvlibrary;

/**
 * TLV格式数据异常
 *
 */
public class TlvException extends Exception {
}
