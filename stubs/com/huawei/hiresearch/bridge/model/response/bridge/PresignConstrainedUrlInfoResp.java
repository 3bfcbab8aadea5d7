// Stand-in for the research-platform SDK's PresignConstrainedUrlInfoResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.PresignConstrainedUrlInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class PresignConstrainedUrlInfoResp extends HttpMessageDataResponse<PresignConstrainedUrlInfo> {
    public PresignConstrainedUrlInfoResp() {
    }

    public PresignConstrainedUrlInfoResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public PresignConstrainedUrlInfoResp setData(PresignConstrainedUrlInfo data) {
        super.setData(data);
        return this;
    }
}
