// Stand-in for the research-platform SDK's UploadBinaryFileMetadata (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

public class UploadBinaryFileMetadata {
    private String fileName;
    private long contentLength;
    private String contentSignature;
    private String contentType;
    private boolean encrypt;

    public UploadBinaryFileMetadata(String fileName, long contentLength, String contentSignature, String contentType, boolean encrypt) {
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.contentSignature = contentSignature;
        this.contentType = contentType;
        this.encrypt = encrypt;
    }
}
