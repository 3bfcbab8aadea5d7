// Stand-in for the research-platform SDK's VersionInfoResp (not served).
package com.huawei.hiresearch.update.model.response;

import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;
import com.huawei.hiresearch.update.model.bean.VersionInfo;

/**
 * The answer of a version check.
 */
public class VersionInfoResp extends HttpMessageDataResponse<VersionInfo> {
    public VersionInfoResp() {
    }

    public VersionInfoResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public VersionInfoResp setData(VersionInfo data) {
        super.setData(data);
        return this;
    }
}
