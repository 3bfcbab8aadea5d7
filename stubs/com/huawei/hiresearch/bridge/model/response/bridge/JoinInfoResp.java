// Stand-in for the research-platform SDK's JoinInfoResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.JoinInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class JoinInfoResp extends HttpMessageDataResponse<JoinInfo> {
    public JoinInfoResp() {
    }

    public JoinInfoResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public JoinInfoResp setData(JoinInfo data) {
        super.setData(data);
        return this;
    }
}
