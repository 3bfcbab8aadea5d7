// Stand-in for the research-platform SDK's DataUploadResultResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.DataUploadResultInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class DataUploadResultResp extends HttpMessageDataResponse<DataUploadResultInfo> {
    public DataUploadResultResp() {
    }

    public DataUploadResultResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public DataUploadResultResp setData(DataUploadResultInfo data) {
        super.setData(data);
        return this;
    }
}
