// Stand-in for the Wear Engine SDK's monitor callback (not served).
package com.huawei.wearengine.monitor;

public interface MonitorListener {
    void onChanged(int errorCode, MonitorItem item, MonitorData data);
}
