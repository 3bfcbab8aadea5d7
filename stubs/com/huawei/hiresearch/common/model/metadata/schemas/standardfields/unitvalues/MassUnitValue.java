// Stand-in for the research-platform SDK's MassUnitValue (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues;

import com.huawei.hiresearch.common.model.metadata.schemas.units.MassUnit;

/**
 * A mass: a number and its unit.
 */
public class MassUnitValue<T extends Number> {
    private T value;
    private MassUnit unit;

    public MassUnitValue(T value, MassUnit unit) {
        this.value = value;
        this.unit = unit;
    }

    public T getValue() {
        return value;
    }

    public MassUnit getUnit() {
        return unit;
    }
}
