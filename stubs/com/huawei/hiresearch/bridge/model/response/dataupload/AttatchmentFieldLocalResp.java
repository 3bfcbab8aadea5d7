// Stand-in for the research-platform SDK's AttatchmentFieldLocalResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;

public class AttatchmentFieldLocalResp extends HttpMessageDataResponse<AttatchmentFieldLocalInfo> {
    public AttatchmentFieldLocalResp() {
    }

    public AttatchmentFieldLocalResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public AttatchmentFieldLocalResp setData(AttatchmentFieldLocalInfo data) {
        super.setData(data);
        return this;
    }
}
