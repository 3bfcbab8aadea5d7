// Stand-in for the research-platform SDK's RawInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.ocr;

import lombok.Getter;
import lombok.Setter;

/**
 * Raw recognised text of a medical report, sent for calibration.
 */
@Getter
@Setter
public class RawInfo {
    private String rawText;

    public RawInfo(String rawText) {
        this.rawText = rawText;
    }
}
