// Stand-in for the research-platform SDK's OnMetadataUploadProgressChanged (not served).
package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.MetadataCompressResultInfo;

public interface OnMetadataUploadProgressChanged {
    void onCompressProgress(BinaryProgressStatus status);

    void onCompressComplete(MetadataCompressResultInfo result);

    void onUploadProgress(BinaryProgressStatus status);
}
