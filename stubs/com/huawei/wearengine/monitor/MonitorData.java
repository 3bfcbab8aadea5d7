// Stand-in for the Wear Engine SDK's monitored value (not served).
package com.huawei.wearengine.monitor;

public class MonitorData {
    private final int value;

    public MonitorData(int value) {
        this.value = value;
    }

    public int asInt() {
        return value;
    }
}
