// Stand-in for the research-platform SDK's BodyLocation (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;

/**
 * Where on the body a measurement was taken.
 */
public enum BodyLocation implements SchemaEnumValue {
    LEFT_WRIST("left wrist");

    private final String value;

    BodyLocation(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
