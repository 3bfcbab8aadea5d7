// Stand-in for the Wear Engine SDK's Sensor (not served).
package com.huawei.wearengine.sensor;

public class Sensor {
    private final String name;

    public Sensor(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
