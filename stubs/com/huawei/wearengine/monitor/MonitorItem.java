// Stand-in for the Wear Engine SDK's monitored items (not served).
package com.huawei.wearengine.monitor;

public class MonitorItem {
    public static final MonitorItem MONITOR_ITEM_CONNECTION = new MonitorItem("connectionStatus");
    public static final MonitorItem MONITOR_ITEM_SLEEP = new MonitorItem("sleepStatus");
    public static final MonitorItem MONITOR_ITEM_LOW_POWER = new MonitorItem("lowPower");
    public static final MonitorItem MONITOR_ITEM_WEAR = new MonitorItem("wearStatus");

    private final String name;

    private MonitorItem(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
