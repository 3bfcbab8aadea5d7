// Stand-in for the research-platform SDK's RespiratoryRiskLevel (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.base.SchemaEnumValue;

/**
 * Respiratory risk of a result.
 */
public enum RespiratoryRiskLevel implements SchemaEnumValue {
    low("low"),
    high("high");

    private final String value;

    RespiratoryRiskLevel(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
