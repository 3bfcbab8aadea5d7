// Stand-in for the research-platform SDK's DataUploadResultInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import lombok.Getter;
import lombok.Setter;

/**
 * Result of one storage upload.
 */
@Getter
@Setter
public class DataUploadResultInfo {
    private String bucketName;
    private String objectKey;
    private String cloudType;
    private String filePath;
    private String uploadId;
    private String requestId;
    private int statusCode;

    public DataUploadResultInfo(String bucketName, String objectKey, String cloudType, String filePath, String uploadId, String requestId, int statusCode) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.cloudType = cloudType;
        this.filePath = filePath;
        this.uploadId = uploadId;
        this.requestId = requestId;
        this.statusCode = statusCode;
    }
}
