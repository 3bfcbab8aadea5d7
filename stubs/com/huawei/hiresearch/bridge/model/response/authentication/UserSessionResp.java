// Stand-in for the research-platform SDK's UserSessionResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.authentication;

import com.huawei.hiresearch.bridge.model.authentication.UserSessionInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class UserSessionResp extends HttpMessageDataResponse<UserSessionInfo> {
    public UserSessionResp() {
    }

    public UserSessionResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public UserSessionResp setData(UserSessionInfo data) {
        super.setData(data);
        return this;
    }
}
