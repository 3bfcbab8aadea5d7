/*
 * Holds one measurement point as a mutable bean: mean heart rate, whether it comes from ECG, ECG
 * and RRI arrhythmia result codes, and the data's start timestamp. No setter validates its input,
 * and unset fields keep Java defaults of zero or false.
 */
package com.demo.respiratoryhealthstudy.model;

/**
 * 测量点
 */
public class MeasurePointBean {

    private float x;

    /**
     * 心率均值
     */
    private int meanHr;

    /**
     * 是否是心电数据
     */
    private boolean isEcg;

    /**
     * 心率失常类型
     */
    private byte ecgTypeRst;

    /**
     * Rri计算得出的心律失常类型
     */
    private byte rriTypeRst;

    /**
     * 数据的开始时间戳
     */
    private long timeStamp;

    public float getX() {
        return x;
    }

    public void setX(float x) {
        this.x = x;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public byte getRriTypeRst() {
        return rriTypeRst;
    }

    public void setRriTypeRst(byte rriTypeRst) {
        this.rriTypeRst = rriTypeRst;
    }

    public int getMeanHr() {
        return meanHr;
    }

    public void setMeanHr(int meanHr) {
        this.meanHr = meanHr;
    }

    public boolean isEcg() {
        return isEcg;
    }

    /**
     * The setter name omits the "is" prefix of the field, pairing with isEcg() in bean style.
     */
    public void setEcg(boolean ecg) {
        isEcg = ecg;
    }

    public byte getEcgTypeRst() {
        return ecgTypeRst;
    }

    public void setEcgTypeRst(byte ecgTypeRst) {
        this.ecgTypeRst = ecgTypeRst;
    }
}
