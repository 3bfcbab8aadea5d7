// Stand-in for the research-platform SDK's TopicInfoResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.TopicInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class TopicInfoResp extends HttpMessageDataResponse<TopicInfo> {
    public TopicInfoResp() {
    }

    public TopicInfoResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public TopicInfoResp setData(TopicInfo data) {
        super.setData(data);
        return this;
    }
}
