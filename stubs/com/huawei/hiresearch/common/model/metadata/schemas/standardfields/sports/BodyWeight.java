// Stand-in for the research-platform SDK's BodyWeight (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.MassUnitValue;

/**
 * A body weight.
 */
public class BodyWeight {
    private MassUnitValue bodyWeight;

    private BodyWeight(Builder builder) {
        bodyWeight = builder.bodyWeight;
    }

    public MassUnitValue getBodyWeight() {
        return bodyWeight;
    }

    public static class Builder {
        private final MassUnitValue bodyWeight;

        public Builder(MassUnitValue bodyWeight) {
            this.bodyWeight = bodyWeight;
        }

        public BodyWeight build() {
            return new BodyWeight(this);
        }
    }
}
