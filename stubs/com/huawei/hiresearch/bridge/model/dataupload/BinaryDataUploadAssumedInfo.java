// Stand-in for the research-platform SDK's BinaryDataUploadAssumedInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

public class BinaryDataUploadAssumedInfo extends DataUploadAssumedInfo {
}
