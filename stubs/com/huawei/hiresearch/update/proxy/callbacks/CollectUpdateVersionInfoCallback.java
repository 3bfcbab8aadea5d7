// Stand-in for the research-platform SDK's CollectUpdateVersionInfoCallback (not served).
package com.huawei.hiresearch.update.proxy.callbacks;

import com.huawei.hiresearch.update.model.response.VersionInfoResp;

public interface CollectUpdateVersionInfoCallback {
    void onComplete(VersionInfoResp versionInfoResp);

    void onError(Throwable e);
}
