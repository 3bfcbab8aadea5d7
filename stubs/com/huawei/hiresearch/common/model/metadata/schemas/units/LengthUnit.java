// Stand-in for the research-platform SDK's LengthUnit (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;

/**
 * Units of length.
 */
public enum LengthUnit implements SchemaEnumValue {
    CENTIMETER("cm");

    private final String value;

    LengthUnit(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
