// Stand-in for the research-platform SDK's MetadataCompressResultInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

public class MetadataCompressResultInfo {
    private PackagingEncrypteInfo packagingEncrypteInfo;
    private LocalUploadFileMetadata localUploadFileMetadata;

    public MetadataCompressResultInfo(PackagingEncrypteInfo packagingEncrypteInfo, LocalUploadFileMetadata localUploadFileMetadata) {
        this.packagingEncrypteInfo = packagingEncrypteInfo;
        this.localUploadFileMetadata = localUploadFileMetadata;
    }
}
