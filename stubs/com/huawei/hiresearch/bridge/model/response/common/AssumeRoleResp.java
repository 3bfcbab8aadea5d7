// Stand-in for the research-platform SDK's AssumeRoleResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.common;

import com.huawei.hiresearch.bridge.model.common.AssumeRoleInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class AssumeRoleResp extends HttpMessageDataResponse<AssumeRoleInfo> {
    public AssumeRoleResp() {
    }

    public AssumeRoleResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public AssumeRoleResp setData(AssumeRoleInfo data) {
        super.setData(data);
        return this;
    }
}
