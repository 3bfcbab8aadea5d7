// Stand-in for the research-platform SDK's RealTimeSportDataReadListener (not served).
package com.huawei.hiresearch.sensor.listener;

/**
 * Receives the updates and state changes of a running workout.
 */
public interface RealTimeSportDataReadListener<T> extends RealTimeListener {
    void onRunning(T data);

    void onPause();

    void onStop();

    void onContinue();
}
