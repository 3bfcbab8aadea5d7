// Stand-in for the research-platform SDK's UploadFileResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.common.model.LocalUploadFileMetadata;

public class UploadFileResp extends HttpMessageDataResponse<LocalUploadFileMetadata> {
    public UploadFileResp() {
    }

    public UploadFileResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public UploadFileResp setData(LocalUploadFileMetadata data) {
        super.setData(data);
        return this;
    }
}
