// Stand-in for the research-platform SDK's Gender (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.enums;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;

/**
 * The user's gender.
 */
public enum Gender implements SchemaEnumValue {
    FEMALE("female"),
    MALE("male");

    private final String value;

    Gender(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
