// Stand-in for the research-platform SDK's AvatarResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.personal.Avatar;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class AvatarResp extends HttpMessageDataResponse<Avatar> {
    public AvatarResp() {
    }

    public AvatarResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public AvatarResp setData(Avatar data) {
        super.setData(data);
        return this;
    }
}
