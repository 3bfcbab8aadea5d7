// Stand-in for the research-platform SDK's UploadProgressListener (not served).
package com.huawei.hiresearch.bridge.adapter;

public interface UploadProgressListener {
    void onProgress(UploadProgressStatus status);
}
