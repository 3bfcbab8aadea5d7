// Stand-in for the research-platform SDK's AttatchmentFieldsLocalResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.common.model.metadata.AttatchmentFieldLocalInfo;

import java.util.List;

public class AttatchmentFieldsLocalResp extends HttpMessageDataResponse<List<AttatchmentFieldLocalInfo>> {
    public AttatchmentFieldsLocalResp() {
    }

    public AttatchmentFieldsLocalResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public AttatchmentFieldsLocalResp setData(List<AttatchmentFieldLocalInfo> data) {
        super.setData(data);
        return this;
    }
}
