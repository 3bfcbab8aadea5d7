// Stand-in for the Wear Engine SDK's device client (not served).
package com.huawei.wearengine.device;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.WearHost;

import java.util.List;

public class DeviceClient {
    /** Fresh copies each call, as across a process boundary. */
    public Task<List<Device>> getBondedDevices() {
        return Task.forResult(WearHost.bondedDevices());
    }

    public Task<Boolean> hasAvailableDevices() {
        return Task.forResult(!WearHost.bondedDevices().isEmpty());
    }
}
