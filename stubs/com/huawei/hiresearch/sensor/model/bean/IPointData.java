// Stand-in for the research-platform SDK's IPointData (not served).
package com.huawei.hiresearch.sensor.model.bean;

/**
 * A record holding one value.
 */
public interface IPointData {
    int getValue();
}
