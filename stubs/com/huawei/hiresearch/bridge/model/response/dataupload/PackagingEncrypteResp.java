// Stand-in for the research-platform SDK's PackagingEncrypteResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.dataupload;

import com.huawei.hiresearch.bridge.model.dataupload.PackagingEncrypteInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class PackagingEncrypteResp extends HttpMessageDataResponse<PackagingEncrypteInfo> {
    public PackagingEncrypteResp() {
    }

    public PackagingEncrypteResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public PackagingEncrypteResp setData(PackagingEncrypteInfo data) {
        super.setData(data);
        return this;
    }
}
