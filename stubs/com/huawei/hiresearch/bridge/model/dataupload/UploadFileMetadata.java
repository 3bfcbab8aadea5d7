// Stand-in for the research-platform SDK's UploadFileMetadata (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * Name, size, signature and content type of a file about to be uploaded.
 */
public class UploadFileMetadata {
    private String fileName;
    private long contentLength;
    private String contentSignature;
    private String contentType;

    public UploadFileMetadata(String fileName, long contentLength, String contentSignature, String contentType) {
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.contentSignature = contentSignature;
        this.contentType = contentType;
    }
}
