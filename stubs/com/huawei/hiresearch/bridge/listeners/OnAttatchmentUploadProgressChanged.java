// Stand-in for the research-platform SDK's OnAttatchmentUploadProgressChanged (not served).
package com.huawei.hiresearch.bridge.listeners;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResult;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttatchmentCompressResults;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;

public interface OnAttatchmentUploadProgressChanged {
    void onCompressProgress(BinaryProgressStatus status);

    void onFieldCompressComplete(AttatchmentCompressResult result);

    void onCompressComplete(AttatchmentCompressResults results);

    void onFieldUploadComplete(AttatchmentFieldLocalInfo info);

    void onFileUploadProgress(BinaryProgressStatus status);

    void onFileUploadFail(Throwable throwable);
}
