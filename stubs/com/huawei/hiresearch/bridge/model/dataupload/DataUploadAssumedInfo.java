// Stand-in for the research-platform SDK's DataUploadAssumedInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import lombok.Getter;
import lombok.Setter;

/**
 * Where to put one file and with which credentials.
 */
@Getter
@Setter
public class DataUploadAssumedInfo {
    private StorageInfo storageInfo;
    private AssumedInfo assumedInfo;
}
