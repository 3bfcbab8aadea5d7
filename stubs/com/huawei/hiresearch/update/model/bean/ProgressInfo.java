// Stand-in for the research-platform SDK's ProgressInfo (not served).
package com.huawei.hiresearch.update.model.bean;

import lombok.Data;

/**
 * State of one transfer: total and transferred bytes, bytes since the last report and the time
 * (ms) that took.
 */
@Data
public class ProgressInfo {
    private final long id;
    private long contentLength;
    private long eachBytes;
    private long currentbytes;
    private long intervalTime;
    private boolean finish;

    /**
     * @return percent done, or -1 while the length is unknown
     */
    public int getPercent() {
        return contentLength <= 0 ? -1 : (int) (currentbytes * 100 / contentLength);
    }
}
