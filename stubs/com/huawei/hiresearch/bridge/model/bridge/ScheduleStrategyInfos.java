// Stand-in for the research-platform SDK's ScheduleStrategyInfos (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

public class ScheduleStrategyInfos {
}
