/*
 * Plain data holder for one frame: an alg timestamp, a timestamp, a count rriLen, and two integer
 * lists, rriResult and sqiResult, each read and written through paired accessors that keep the
 * given value or list reference as is.
 */
package com.study.wearlink.model.dataparse.bean;

import java.util.List;

public class RriFrameData {
    private long algTimestamp;
    private long timestamp;
    /**
     * Kept apart from the lists; no setter checks it against rriResult's size.
     */
    private int rriLen;
    private List<Integer> rriResult;
    private List<Integer> sqiResult;

    public long getAlgTimestamp() {
        return algTimestamp;
    }

    public void setAlgTimestamp(long algTimestamp) {
        this.algTimestamp = algTimestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getRriLen() {
        return rriLen;
    }

    public void setRriLen(int rriLen) {
        this.rriLen = rriLen;
    }

    public List<Integer> getRriResult() {
        return rriResult;
    }

    public void setRriResult(List<Integer> rriResult) {
        this.rriResult = rriResult;
    }

    public List<Integer> getSqiResult() {
        return sqiResult;
    }

    public void setSqiResult(List<Integer> sqiResult) {
        this.sqiResult = sqiResult;
    }
}
