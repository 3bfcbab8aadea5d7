// Stand-in for the Wear Engine SDK's sensor client (not served): the sensors named by wear.sensors.
package com.huawei.wearengine.sensor;

import com.huawei.hmf.tasks.Task;
import com.huawei.wearengine.WearEngineException;
import com.huawei.wearengine.WearHost;
import com.huawei.wearengine.device.Device;

import java.util.ArrayList;
import java.util.List;

public class SensorClient {
    public Task<List<Sensor>> getSensorList(Device device) {
        if (!WearHost.isConnected(device)) {
            return Task.forException(new WearEngineException(WearHost.ERROR_DISCONNECTED));
        }
        List<Sensor> list = new ArrayList<>();
        for (String name : WearHost.setting("wear.sensors", "PPG,ECG,ACC").split("\\s*,\\s*")) {
            list.add(new Sensor(name));
        }
        return Task.forResult(list);
    }
}
