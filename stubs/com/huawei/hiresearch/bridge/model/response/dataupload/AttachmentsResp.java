// Stand-in for the research-platform SDK's AttachmentsResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.BinaryDataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class AttachmentsResp extends HttpMessageDataResponse<BinaryDataUploadAssumedInfo> {
    public AttachmentsResp() {
    }

    public AttachmentsResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public AttachmentsResp setData(BinaryDataUploadAssumedInfo data) {
        super.setData(data);
        return this;
    }
}
