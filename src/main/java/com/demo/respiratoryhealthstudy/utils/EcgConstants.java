/*
 * Integer codes 0 through 7, one for each ECG result category named by its constant.
 */
package com.demo.respiratoryhealthstudy.utils;

public class EcgConstants {
    /**
     *     心电状态文字
     */
    public static final int ECG_RESULT_NORMAL = 0x00;
    public static final int ECG_RESULT_ATRIAL_PREM = 0x01;
    public static final int ECG_RESULT_VEN_PREM = 0x02;
    public static final int ECG_RESULT_ATRIAL = 0x03;
    public static final int ECG_RESULT_HIGH_RATE = 0x04;
    public static final int ECG_RESULT_LOW_RATE = 0x05;
    public static final int ECG_RESULT_UNCERTAIN = 0x06;
    public static final int ECG_RESULT_SIGNAL_BAD = 0x07;
}
