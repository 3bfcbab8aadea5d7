// Stand-in for the research-platform SDK's SubPhysicalExaminationIndex (not served): plain bean.
package com.huawei.hiresearch.bridge.model.ocr;

import lombok.Getter;
import lombok.Setter;

/**
 * One examination value with its unit.
 */
@Getter
@Setter
public class SubPhysicalExaminationIndex {
    private String value;
    private String unit;

    @Override
    public String toString() {
        return "SubPhysicalExaminationIndex{value=" + value + ", unit=" + unit + '}';
    }
}
