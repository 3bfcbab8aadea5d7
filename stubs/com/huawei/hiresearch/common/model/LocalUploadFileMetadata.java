// Stand-in for the research-platform SDK's LocalUploadFileMetadata (not served).
package com.huawei.hiresearch.common.model;

import lombok.Data;

/**
 * A zip written for upload: where it is and what the server is told about it.
 */
@Data
public class LocalUploadFileMetadata {
    private String uploadId;
    private String filePath;
    private String fileName;
    private long contentLength;
    private String contentSignature;
    private String contentType;
}
