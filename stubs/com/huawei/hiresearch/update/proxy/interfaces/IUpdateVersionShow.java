// Stand-in for the research-platform SDK's IUpdateVersionShow (not served).
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.IUpdateProxy;
import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;

/**
 * Offers an update to the user.
 */
public interface IUpdateVersionShow {
    void show(UpdateConfig config, DownloadInfo info, IUpdateProxy proxy);
}
