// Stand-in for the research-platform SDK's AttachmentBatchUploadResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.dataupload.attatchment.AttachmentLocalUploadFileMetadata;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageResponse;
import com.huawei.hiresearch.common.model.metadata.HiResearchMetadataInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * State handed between the stages of a batch upload with attachments.
 */
@Getter
@Setter
public class AttachmentBatchUploadResp extends HttpMessageResponse {
    private List<HiResearchMetadataInfo> metadataInfos;
    private PackagingEncrypteInfo packagingEncrypteResp;
    private List<AttachmentLocalUploadFileMetadata> uploadFileList;
    private List<String> uploadedFileId;

    public AttachmentBatchUploadResp() {
    }

    public AttachmentBatchUploadResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }
}
