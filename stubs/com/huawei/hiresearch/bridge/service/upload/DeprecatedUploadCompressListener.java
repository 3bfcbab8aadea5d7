// Stand-in for the research-platform SDK's DeprecatedUploadCompressListener (not served).
package com.huawei.hiresearch.bridge.service.upload;

import com.huawei.hiresearch.bridge.listeners.OnBinaryUploadProgressChanged;
import com.huawei.hiresearch.bridge.model.dataupload.BinaryProgressStatus;
import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.common.security.data.ArchiveInfo;
import com.huawei.hiresearch.common.security.listeners.OnProgressChangeListener;

/**
 * Forwards compression progress of a binary upload to its listener.
 */
public class DeprecatedUploadCompressListener implements OnProgressChangeListener<ArchiveInfo> {
    private final OnBinaryUploadProgressChanged listener;
    private final PackagingEncrypteInfo packagingEncrypteInfo;

    public DeprecatedUploadCompressListener(DeprecatedUploadService service, OnBinaryUploadProgressChanged listener,
                                            PackagingEncrypteInfo packagingEncrypteInfo) {
        this.listener = listener;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }

    @Override
    public void onProgress(int current, int total) {
        if (listener != null) {
            String uploadId = packagingEncrypteInfo == null ? null : packagingEncrypteInfo.getUploadId();
            listener.onCompressProgress(new BinaryProgressStatus(uploadId, current, total));
        }
    }

    @Override
    public void onSuccess(ArchiveInfo result) {
    }

    @Override
    public void onFail(Throwable e) {
    }
}
