// Stand-in for the Wear Engine SDK's entry point (not served); every client talks to the one WearHost.
package com.huawei.wearengine;

import android.content.Context;

import com.huawei.wearengine.auth.AuthClient;
import com.huawei.wearengine.client.ServiceConnectionListener;
import com.huawei.wearengine.client.WearEngineClient;
import com.huawei.wearengine.device.DeviceClient;
import com.huawei.wearengine.monitor.MonitorClient;
import com.huawei.wearengine.p2p.P2pClient;
import com.huawei.wearengine.sensor.SensorClient;

public final class HiWear {
    private HiWear() {
    }

    public static DeviceClient getDeviceClient(Context context) {
        return new DeviceClient();
    }

    public static AuthClient getAuthClient(Context context) {
        return new AuthClient();
    }

    public static MonitorClient getMonitorClient(Context context) {
        return new MonitorClient();
    }

    public static SensorClient getSensorClient(Context context) {
        return new SensorClient();
    }

    public static P2pClient getP2pClient(Context context) {
        return new P2pClient();
    }

    public static WearEngineClient getWearEngineClient(Context context, ServiceConnectionListener listener) {
        return new WearEngineClient(listener);
    }
}
