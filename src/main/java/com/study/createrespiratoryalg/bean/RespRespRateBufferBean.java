package com.study.createrespiratoryalg.bean;

import java.util.List;

/**
 * @constructor 呼吸率缓冲区数据
 */
public class RespRespRateBufferBean {
    /**
     * 数据长度
     */
    private int respRateDataLen;
    /**
     * 置信度
     */
    private List<Integer> confidenceArr;
    /**
     * 呼吸率
     */
    private List<Float> respRateDataArr;
    /**
     * 第一个数据的时间戳
     */
    private long startTimeStamp;

    public RespRespRateBufferBean(int respRateDataLen, List<Integer> confidenceArr, List<Float> respRateDataArr, long startTimeStamp) {
        this.respRateDataLen = respRateDataLen;
        this.confidenceArr = confidenceArr;
        this.respRateDataArr = respRateDataArr;
        this.startTimeStamp = startTimeStamp;
    }

    public int getRespRateDataLen() {
        return respRateDataLen;
    }

    public List<Integer> getConfidenceArr() {
        return confidenceArr;
    }

    public List<Float> getRespRateDataArr() {
        return respRateDataArr;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }
}
