/*
 * Wraps a single body temperature reading and an integer data type code as a HiResearch metadata
 * record. Both are set in the constructor and exposed through getters and setters.
 */
package com.demo.respiratoryhealthstudy.model.research;

import com.huawei.hiresearch.common.annotation.metadata.HiResearchMetadata;
import com.huawei.hiresearch.common.model.metadata.HiResearchBaseMetadata;
import com.huawei.hiresearch.common.model.metadata.schemas.standardfields.health.BodyTemperature;

@HiResearchMetadata(name = "TemperatureRawData", version = "1")
public class HiTempData extends HiResearchBaseMetadata {
    private BodyTemperature temperature;
    /**
     * Passed through as given; no range is checked.
     */
    private int dataType;

    public HiTempData(BodyTemperature temperature, int dataType) {
        this.temperature = temperature;
        this.dataType = dataType;
    }

    public BodyTemperature getTemperature() {
        return temperature;
    }

    public void setTemperature(BodyTemperature temperature) {
        this.temperature = temperature;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }
}
