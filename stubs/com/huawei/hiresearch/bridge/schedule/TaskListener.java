// Stand-in for the research-platform SDK's TaskListener (not served).
package com.huawei.hiresearch.bridge.schedule;

public interface TaskListener<T> {
    void onTaskExecuted(T task);

    void onTaskScheduled(T task);
}
