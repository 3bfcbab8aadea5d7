// Stand-in for the research-platform SDK's Convertible (not served).
package com.huawei.hiresearch.sensor.convert;

/**
 * An inner health-app record that turns into its public model.
 */
public interface Convertible<T> {
    T convert();
}
