// Stand-in for the research-platform SDK's DownloadUpdateVersionCallback (not served).
package com.huawei.hiresearch.update.proxy.callbacks;

import java.io.File;

/**
 * Progress and end of an APK download.
 */
public interface DownloadUpdateVersionCallback {
    void onProgress(long current, long total);

    void onSuccess(File file);

    void onFail(Throwable e);
}
