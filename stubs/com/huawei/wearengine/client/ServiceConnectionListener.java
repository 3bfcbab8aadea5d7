// Stand-in for the Wear Engine SDK's service connection callback (not served).
package com.huawei.wearengine.client;

public interface ServiceConnectionListener {
    void onServiceConnect();

    void onServiceDisconnect();
}
