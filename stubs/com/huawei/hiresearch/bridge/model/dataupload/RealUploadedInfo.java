// Stand-in for the research-platform SDK's RealUploadedInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

/**
 * Body of the upload-complete call.
 */
public class RealUploadedInfo {
    private String path;
    private String hash;
    private String sizeInBytes;

    public RealUploadedInfo(String path, String hash, String sizeInBytes) {
        this.path = path;
        this.hash = hash;
        this.sizeInBytes = sizeInBytes;
    }
}
