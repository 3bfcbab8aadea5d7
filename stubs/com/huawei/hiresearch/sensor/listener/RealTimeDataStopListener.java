// Stand-in for the research-platform SDK's RealTimeDataStopListener (not served).
package com.huawei.hiresearch.sensor.listener;

/**
 * Told whether stopping a live stream worked.
 */
public interface RealTimeDataStopListener extends RealTimeListener {
    void onSuccess();
}
