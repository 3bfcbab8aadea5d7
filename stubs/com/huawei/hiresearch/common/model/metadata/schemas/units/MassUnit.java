// Stand-in for the research-platform SDK's MassUnit (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.units;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;

/**
 * Units of mass.
 */
public enum MassUnit implements SchemaEnumValue {
    KILOGRAM("kg");

    private final String value;

    MassUnit(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
