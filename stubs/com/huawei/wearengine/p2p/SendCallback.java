// Stand-in for the Wear Engine SDK's send callback (not served).
package com.huawei.wearengine.p2p;

public interface SendCallback {
    void onSendResult(int resultCode);

    void onSendProgress(long progress);
}
