// Stand-in for the Wear Engine SDK's ping callback (not served).
package com.huawei.wearengine.p2p;

public interface PingCallback {
    void onPingResult(int result);
}
