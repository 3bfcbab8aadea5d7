// Stand-in for the research-platform SDK's UploadProgressStatus (not served).
package com.huawei.hiresearch.bridge.adapter;

import lombok.Getter;

/**
 * Progress of one storage upload: currentValue out of maxValue.
 */
@Getter
public class UploadProgressStatus {
    private final String uploadId;
    private final String bucketName;
    private final String objectKey;
    private final String cloudType;
    private final String filePath;
    private final int currentValue;
    private final int maxValue;

    public UploadProgressStatus(String uploadId, String bucketName, String objectKey, String cloudType,
                                String filePath, int currentValue, int maxValue) {
        this.uploadId = uploadId;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.cloudType = cloudType;
        this.filePath = filePath;
        this.currentValue = currentValue;
        this.maxValue = maxValue;
    }
}
