// Stand-in for the research-platform SDK's UploadDataTypeCheckResultInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class UploadDataTypeCheckResultInfo {
    private List<String> missingFields;
    private List<String> redundantFields;
}
