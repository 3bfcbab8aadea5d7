// Stand-in for the research-platform SDK's DownloadInfo (not served).
package com.huawei.hiresearch.update.model.bean;

import lombok.Data;

/**
 * What to download and the folder it goes to.
 */
@Data
public class DownloadInfo {
    private VersionInfo versionInfo;
    private String cacheDir;
    private long size;
}
