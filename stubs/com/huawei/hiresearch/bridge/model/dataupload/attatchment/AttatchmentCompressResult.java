// Stand-in for the research-platform SDK's AttatchmentCompressResult (not served): plain bean.
package com.huawei.hiresearch.bridge.model.dataupload.attatchment;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;
import com.huawei.hiresearch.common.serialize.HiReseaerchMetadataSerializeField;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * Zips made for one attachment field.
 */
@Getter
@Setter
public class AttatchmentCompressResult {
    private HiReseaerchMetadataSerializeField field;
    private PackagingEncrypteInfo packagingEncrypteInfo;
    private List<LocalUploadFileMetadata> compressedFiles;
}
