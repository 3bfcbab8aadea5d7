// Stand-in for the research-platform SDK's DeprecatedUploadProgressListener (not served).
package com.huawei.hiresearch.bridge.service.upload;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;
import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;

/**
 * Forwards storage upload progress of a binary upload to its listener.
 */
public class DeprecatedUploadProgressListener implements UploadProgressListener {
    private final OnBinaryUploadProgressChanged listener;

    public DeprecatedUploadProgressListener(DeprecatedUploadService service, OnBinaryUploadProgressChanged listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(UploadProgressStatus status) {
        if (listener != null && status != null) {
            listener.onUploadProgress(new BinaryProgressStatus(status.getUploadId(), status.getCurrentValue(),
                    status.getMaxValue()));
        }
    }
}
