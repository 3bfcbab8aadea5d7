// Stand-in for the Wear Engine SDK's permission-request callback (not served).
package com.huawei.wearengine.auth;

public interface AuthCallback {
    void onOk(Permission[] permissions);

    void onCancel();
}
