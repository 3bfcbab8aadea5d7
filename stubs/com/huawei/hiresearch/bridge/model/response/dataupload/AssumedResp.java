// Stand-in for the research-platform SDK's AssumedResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadAssumedInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class AssumedResp extends HttpMessageDataResponse<DataUploadAssumedInfo> {
    public AssumedResp() {
    }

    public AssumedResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public AssumedResp setData(DataUploadAssumedInfo data) {
        super.setData(data);
        return this;
    }
}
