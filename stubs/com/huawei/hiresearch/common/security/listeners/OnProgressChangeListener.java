// Stand-in for the research-platform SDK's OnProgressChangeListener (not served).
package com.huawei.hiresearch.common.security.listeners;

import com.huawei.hiresearch.bridge.adapter.UploadProgressListener;
import com.huawei.hiresearch.bridge.adapter.UploadProgressStatus;

/**
 * Progress of a long task and its result. It also serves as a storage upload listener, whose
 * progress it takes as current out of max.
 */
public interface OnProgressChangeListener<T> extends UploadProgressListener {
    void onProgress(int current, int total);

    void onSuccess(T result);

    void onFail(Throwable throwable);

    @Override
    default void onProgress(UploadProgressStatus status) {
        onProgress(status.getCurrentValue(), status.getMaxValue());
    }
}
