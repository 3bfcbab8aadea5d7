// Stand-in for the research-platform SDK's OnRefreshToken (not served).
package com.huawei.hiresearch.bridge.listeners;

public interface OnRefreshToken {
    void onSuccess();

    void onFailure();
}
