// Stand-in for the research-platform SDK's IUpdateVersionCollect (not served).
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.proxy.callbacks.CollectUpdateVersionInfoCallback;

/**
 * Fetches the latest version info.
 */
public interface IUpdateVersionCollect {
    void getLatestVersionInfo(String auth, CollectUpdateVersionInfoCallback callback);
}
