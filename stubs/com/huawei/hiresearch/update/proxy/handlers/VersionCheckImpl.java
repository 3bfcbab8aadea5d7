// Stand-in for the research-platform SDK's VersionCheckImpl (not served).
package com.huawei.hiresearch.update.proxy.handlers;

import com.huawei.hiresearch.update.UpdateConfig;
import com.huawei.hiresearch.update.model.bean.DownloadInfo;
import com.huawei.hiresearch.update.model.bean.UpdateVersionCheckResult;
import com.huawei.hiresearch.update.model.bean.VersionInfo;
import com.huawei.hiresearch.update.proxy.interfaces.IUpdateVersionCheck;

/**
 * Default check: an update is due when the latest version is higher than the current one,
 * compared number by number ("1.10.0" &gt; "1.9.2"); the APK goes to the temp (cache) folder.
 */
public class VersionCheckImpl implements IUpdateVersionCheck {
    private final UpdateConfig config;

    public VersionCheckImpl(UpdateConfig config) {
        this.config = config;
    }

    @Override
    public void onBeforeCheck() {
    }

    @Override
    public UpdateVersionCheckResult onCheck(VersionInfo versionInfo) {
        UpdateVersionCheckResult result = new UpdateVersionCheckResult();
        if (versionInfo == null) {
            return result;
        }
        result.setHasUpdate(compare(versionInfo.getLatestVersion(), config.getCurrentVersion()) > 0);
        DownloadInfo info = new DownloadInfo();
        info.setVersionInfo(versionInfo);
        info.setCacheDir(System.getProperty("java.io.tmpdir"));
        info.setSize(versionInfo.getSize());
        result.setDownloadInfo(info);
        return result;
    }

    @Override
    public void onAfterCheck() {
    }

    private static int compare(String a, String b) {
        String[] x = a == null ? new String[0] : a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = b == null ? new String[0] : b.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) {
                return p > q ? 1 : -1;
            }
        }
        return 0;
    }
}
