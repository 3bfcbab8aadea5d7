package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * @constructor 血氧缓冲区数据
 */
public class RespSpo2DataBufferBean {
    /**
     * 数据长度
     */
    private int spo2DataLen;
    /**
     * 信号质量
     */
    private List<Integer> spo2SqiArr;
    /**
     * 血氧值
     */
    private List<Integer> spo2DataArr;
    /**
     * 第一个数据的时间戳
     */
    private long startTimeStamp;

    public RespSpo2DataBufferBean(int spo2DataLen, List<Integer> spo2SqiArr, List<Integer> spo2DataArr, long startTimeStamp) {
        this.spo2DataLen = spo2DataLen;
        this.spo2SqiArr = spo2SqiArr;
        this.spo2DataArr = spo2DataArr;
        this.startTimeStamp = startTimeStamp;
    }

    public int getSpo2DataLen() {
        return spo2DataLen;
    }

    public List<Integer> getSpo2SqiArr() {
        return spo2SqiArr;
    }

    public List<Integer> getSpo2DataArr() {
        return spo2DataArr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }
}
