// Stand-in for the research-platform SDK's RealTimeListener (not served).
package com.huawei.hiresearch.sensor.listener;

/**
 * Base of the live-data listeners.
 */
public interface RealTimeListener {
    void onError(int code, String message);
}
