// Stand-in for the research-platform SDK's UploadDataTypeCheckResultResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.UploadDataTypeCheckResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class UploadDataTypeCheckResultResp extends HttpMessageDataResponse<UploadDataTypeCheckResultInfo> {
    public UploadDataTypeCheckResultResp() {
    }

    public UploadDataTypeCheckResultResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public UploadDataTypeCheckResultResp setData(UploadDataTypeCheckResultInfo data) {
        super.setData(data);
        return this;
    }
}
