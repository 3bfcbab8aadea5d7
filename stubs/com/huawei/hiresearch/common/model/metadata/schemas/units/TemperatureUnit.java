// Stand-in for the research-platform SDK's TemperatureUnit (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;

/**
 * Units of temperature.
 */
public enum TemperatureUnit implements SchemaEnumValue {
    C_OF_TEMPERATURE("C");

    private final String value;

    TemperatureUnit(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
