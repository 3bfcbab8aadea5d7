// Stand-in for the research-platform SDK's ProgressListener (not served).
package com.huawei.hiresearch.update.listeners;

import com.huawei.hiresearch.update.model.bean.ProgressInfo;

/**
 * Progress of a transfer.
 */
public interface ProgressListener {
    void onProgress(ProgressInfo progressInfo);

    void onError(long id, Exception e);
}
