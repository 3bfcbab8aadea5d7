// Stand-in for the research-platform SDK's BodyHeight (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.sports;

import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.LengthUnitValue;

/**
 * A body height.
 */
public class BodyHeight {
    private LengthUnitValue bodyHeight;

    private BodyHeight(Builder builder) {
        bodyHeight = builder.bodyHeight;
    }

    public LengthUnitValue getBodyHeight() {
        return bodyHeight;
    }

    public static class Builder {
        private final LengthUnitValue bodyHeight;

        public Builder(LengthUnitValue bodyHeight) {
            this.bodyHeight = bodyHeight;
        }

        public BodyHeight build() {
            return new BodyHeight(this);
        }
    }
}
