// Stand-in for the research-platform SDK's OnResumeUploadProgressChanged (not served).
package com.huawei.hiresearch.bridge.service.upload;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;

/**
 * Upload listener that takes progress as (bytes done, total bytes).
 */
public interface OnResumeUploadProgressChanged extends UploadProgressListener {
    void onFail(Throwable e);

    void onSuccess(String result);

    void onProgress(String currentStartIndex, long totalSize);

    @Override
    default void onProgress(UploadProgressStatus status) {
        if (status != null) {
            onProgress(String.valueOf(status.getCurrentValue()), status.getMaxValue());
        }
    }
}
