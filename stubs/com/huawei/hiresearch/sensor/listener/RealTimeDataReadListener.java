// Stand-in for the research-platform SDK's RealTimeDataReadListener (not served).
package com.huawei.hiresearch.sensor.listener;

/**
 * Receives live readings.
 */
public interface RealTimeDataReadListener<T> extends RealTimeListener {
    void onDataChange(T data);
}
