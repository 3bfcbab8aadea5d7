// Stand-in for the research-platform SDK's OnBinaryUploadProgressChanged (not served).
package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryCompressResultInfo;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;

public interface OnBinaryUploadProgressChanged {
    void onCompressProgress(BinaryProgressStatus status);

    void onCompressComplete(BinaryCompressResultInfo result);

    void onUploadProgress(BinaryProgressStatus status);
}
