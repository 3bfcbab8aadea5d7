// Stand-in for the research-platform SDK's BinaryProgressStatus (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import lombok.Getter;

/**
 * Progress of one upload: current out of total.
 */
@Getter
public class BinaryProgressStatus {
    private String uploadId;
    private int current;
    private int total;

    public BinaryProgressStatus(String uploadId, int current, int total) {
        this.uploadId = uploadId;
        this.current = current;
        this.total = total;
    }
}
