package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * @constructor RRI缓冲区数据
 */
public class RespRriDataBufferBean {
    /**
     * 数据长度
     */
    private int rriDataLen;
    /**
     * 信号质量
     */
    private List<Integer> sqiResultArr;
    /**
     * RRI值
     */
    private List<Integer> rriDataArr;
    /**
     * 第一个数据的时间戳
     */
    private long startTimeStamp;

    public RespRriDataBufferBean(int rriDataLen, List<Integer> sqiResultArr, List<Integer> rriDataArr, long startTimeStamp) {
        this.rriDataLen = rriDataLen;
        this.sqiResultArr = sqiResultArr;
        this.rriDataArr = rriDataArr;
        this.startTimeStamp = startTimeStamp;
    }

    public int getRriDataLen() {
        return rriDataLen;
    }

    public List<Integer> getSqiResultArr() {
        return sqiResultArr;
    }

    public List<Integer> getRriDataArr() {
        return rriDataArr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }
}
