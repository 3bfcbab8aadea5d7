// Stand-in for the research-platform SDK's UpdateVersionCheckResult (not served).
package com.huawei.hiresearch.update.model.bean;

import lombok.Data;

/**
 * Whether an update is due, and what to download for it.
 */
@Data
public class UpdateVersionCheckResult {
    private boolean hasUpdate;
    private DownloadInfo downloadInfo;
}
