// Stand-in for the research-platform SDK's TemperatureUnitValue (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.TemperatureUnit;

/**
 * A temperature: a number and its unit.
 */
public class TemperatureUnitValue {
    private double value;
    private TemperatureUnit unit;

    public TemperatureUnitValue(double value, TemperatureUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public double getValue() {
        return value;
    }

    public TemperatureUnit getUnit() {
        return unit;
    }
}
