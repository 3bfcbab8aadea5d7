// Stand-in for the research-platform SDK's UpdateConfig (not served).
package com.huawei.hiresearch.update;

import lombok.Data;

/**
 * How an update is checked, offered and installed.
 */
@Data
public class UpdateConfig {
    private String currentVersion;
    private boolean force;
    private boolean silent;
    private boolean autoInstall;
    private boolean wifiOnly;
    private boolean supportBackgroundUpdate;
    private boolean ignorable;
    private UpdateUIConfig uiConfig = new UpdateUIConfig();
}
