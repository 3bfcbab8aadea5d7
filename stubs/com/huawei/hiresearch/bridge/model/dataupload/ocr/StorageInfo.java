// Stand-in for the research-platform SDK's StorageInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload.ocr;

public class StorageInfo {
}
