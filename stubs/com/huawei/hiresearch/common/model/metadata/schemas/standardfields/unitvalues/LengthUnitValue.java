// Stand-in for the research-platform SDK's LengthUnitValue (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.LengthUnit;

/**
 * A length: a number and its unit.
 */
public class LengthUnitValue<T extends Number> {
    private T value;
    private LengthUnit unit;

    public LengthUnitValue(T value, LengthUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public T getValue() {
        return value;
    }

    public LengthUnit getUnit() {
        return unit;
    }
}
