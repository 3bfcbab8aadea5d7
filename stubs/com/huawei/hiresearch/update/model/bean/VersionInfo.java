// Stand-in for the research-platform SDK's VersionInfo (not served).
package com.huawei.hiresearch.update.model.bean;

import lombok.Data;

/**
 * The latest release: version name, APK address and size (bytes), and its notes.
 */
@Data
public class VersionInfo {
    private String latestVersion;
    private String downloadUrl;
    private long size;
    private String description;
}
