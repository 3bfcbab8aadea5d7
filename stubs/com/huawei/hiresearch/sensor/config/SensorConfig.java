// Stand-in for the research-platform SDK's SensorConfig (not served).
package com.huawei.hiresearch.sensor.config;

/**
 * Settings of the sensor manager: the timeout (ms) handed to the health-app calls.
 */
public class SensorConfig {
    private final int timeout;

    public SensorConfig(int timeout) {
        this.timeout = timeout;
    }

    public int getTimeout() {
        return timeout;
    }
}
