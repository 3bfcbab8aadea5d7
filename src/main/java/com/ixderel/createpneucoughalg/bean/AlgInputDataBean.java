/*
 * Holds one recording and its format as values set once in the constructor; the class has no
 * setters.
 */
package com.ixderel.createpneucoughalg.bean;

import java.util.List;

/**
 * 咳嗽算法输入，字段由本地库逐个读取，也由Gson从JSON(channel, frequency, dataSize, coughData)填充。
 */
public class AlgInputDataBean {
    /**
     * 声道数
     */
    private int channel;
    /**
     * 采样率
     */
    private int frequency;
    /**
     * 字节数
     */
    private int dataSize;
    /**
     * 16位小端PCM的原始字节
     */
    private List<Byte> coughData;

    /**
     * The list reference is stored as passed, and dataSize is taken as given, not derived from
     * coughData. For 16-bit PCM, one second of mono at 16000 Hz is 16000 × 1 × 2 = 32000 bytes.
     */
    public AlgInputDataBean(int channel, int frequency, int dataSize, List<Byte> coughData) {
        this.channel = channel;
        this.frequency = frequency;
        this.dataSize = dataSize;
        this.coughData = coughData;
    }

    public int getChannel() {
        return channel;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getDataSize() {
        return dataSize;
    }

    public List<Byte> getCoughData() {
        return coughData;
    }
}
