// Stand-in for the research-platform SDK's StorageInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class StorageInfo {
    private String bucketName;
    private String objectKey;
    private String cloudType;
}
