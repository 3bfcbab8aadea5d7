// Stand-in for the research-platform SDK's IUpdateVersionCheck (not served).
package com.huawei.hiresearch.update.proxy.interfaces;

import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;

/**
 * Decides whether the latest version is an update.
 */
public interface IUpdateVersionCheck {
    void onBeforeCheck();

    UpdateVersionCheckResult onCheck(VersionInfo versionInfo);

    void onAfterCheck();

    default void onProcessResult(UpdateVersionCheckResult result) {
    }
}
