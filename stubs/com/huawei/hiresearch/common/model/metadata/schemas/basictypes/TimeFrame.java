// Stand-in for the research-platform SDK's TimeFrame (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.basictypes;

/**
 * A time span (epoch ms).
 */
public class TimeFrame {
    private long startTime;
    private long endTime;

    public TimeFrame() {
    }

    public TimeFrame(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }
}
