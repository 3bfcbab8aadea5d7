// Stand-in for the research-platform SDK's ScheduleTask (not served).
package com.huawei.hiresearch.bridge.model.schedule;

import lombok.Getter;
import lombok.Setter;

/**
 * A repeating task window: start and end time (epoch ms) and the repeat interval.
 */
@Getter
@Setter
public class ScheduleTask {
    private long startTime;
    private long endTime;
    private long interval;
}
