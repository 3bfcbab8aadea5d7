// Stand-in for the research-platform SDK's BinaryCompressResultInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload;

import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

import lombok.Getter;

@Getter
public class BinaryCompressResultInfo {
    private BinaryDataUploadInfo dataUploadInfo;
    private LocalUploadFileMetadata localUploadFileMetadata;
    private PackagingEncrypteInfo packagingEncrypteInfo;

    public BinaryCompressResultInfo(BinaryDataUploadInfo dataUploadInfo, LocalUploadFileMetadata localUploadFileMetadata, PackagingEncrypteInfo packagingEncrypteInfo) {
        this.dataUploadInfo = dataUploadInfo;
        this.localUploadFileMetadata = localUploadFileMetadata;
        this.packagingEncrypteInfo = packagingEncrypteInfo;
    }
}
