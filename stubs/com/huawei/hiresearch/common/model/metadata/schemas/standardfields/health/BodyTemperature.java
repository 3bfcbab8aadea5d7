// Stand-in for the research-platform SDK's BodyTemperature (not served).
package com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health;

import com.huawei.hiresearch.common.model.metadata.schemas.enums.BodyLocation;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.unitvalues.TemperatureUnitValue;

/**
 * A body temperature where it was taken, with the skin and ambient temperatures when known.
 */
public class BodyTemperature {
    private BodyLocation bodyLocation;
    private TemperatureUnitValue bodyTemperature;
    private TemperatureUnitValue skinTemperature;
    private TemperatureUnitValue ambientTemperature;

    private BodyTemperature(Builder builder) {
        bodyLocation = builder.bodyLocation;
        bodyTemperature = builder.bodyTemperature;
        skinTemperature = builder.skinTemperature;
        ambientTemperature = builder.ambientTemperature;
    }

    public BodyLocation getBodyLocation() {
        return bodyLocation;
    }

    public TemperatureUnitValue getBodyTemperature() {
        return bodyTemperature;
    }

    public TemperatureUnitValue getSkinTemperature() {
        return skinTemperature;
    }

    public TemperatureUnitValue getAmbientTemperature() {
        return ambientTemperature;
    }

    public static class Builder {
        private final BodyLocation bodyLocation;
        private final TemperatureUnitValue bodyTemperature;
        private TemperatureUnitValue skinTemperature;
        private TemperatureUnitValue ambientTemperature;

        public Builder(BodyLocation bodyLocation, TemperatureUnitValue bodyTemperature) {
            this.bodyLocation = bodyLocation;
            this.bodyTemperature = bodyTemperature;
        }

        public Builder setSkinTemperature(TemperatureUnitValue skinTemperature) {
            this.skinTemperature = skinTemperature;
            return this;
        }

        public Builder setAmbientTemperature(TemperatureUnitValue ambientTemperature) {
            this.ambientTemperature = ambientTemperature;
            return this;
        }

        public BodyTemperature build() {
            return new BodyTemperature(this);
        }
    }
}
