// Stand-in for the Wear Engine SDK's monitor client (not served).
package com.huawei.wearengine.monitor;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.WearHost;
import com.huawei.wearengine.device.Device;

import java.util.Collections;
import java.util.List;

public class MonitorClient {
    public Task<Void> register(Device device, MonitorItem item, MonitorListener listener) {
        return register(device, Collections.singletonList(item), listener);
    }

    public Task<Void> register(Device device, List<MonitorItem> items, MonitorListener listener) {
        WearHost.addMonitor(device, items, listener);
        return Task.forResult(null);
    }

    public Task<Void> unregister(MonitorListener listener) {
        WearHost.removeMonitor(listener);
        return Task.forResult(null);
    }

    /** Connection 2/3, wear 1/0 (worn); sleep and low power are 0. */
    public Task<MonitorData> query(Device device, MonitorItem item) {
        int value = 0;
        if (item == MonitorItem.MONITOR_ITEM_CONNECTION) {
            value = WearHost.isConnected(device) ? 2 : 3;
        } else if (item == MonitorItem.MONITOR_ITEM_WEAR) {
            value = WearHost.isWorn(device) ? 1 : 0;
        }
        return Task.forResult(new MonitorData(value));
    }
}
