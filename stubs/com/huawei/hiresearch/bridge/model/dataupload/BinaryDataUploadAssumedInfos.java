// Stand-in for the research-platform SDK's BinaryDataUploadAssumedInfos (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class BinaryDataUploadAssumedInfos {
    private List<BinaryDataUploadAssumedInfo> uploadInfos;
}
