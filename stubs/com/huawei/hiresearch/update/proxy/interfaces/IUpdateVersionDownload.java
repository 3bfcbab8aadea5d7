// Stand-in for the research-platform SDK's IUpdateVersionDownload (not served).
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.proxy.callbacks.DownloadUpdateVersionCallback;

/**
 * Downloads the APK of an update.
 */
public interface IUpdateVersionDownload {
    void startDownload(UpdateConfig config, DownloadInfo info, DownloadUpdateVersionCallback callback);

    void cancle();

    void runOnBackaground();
}
