// Stand-in for the research-platform SDK's InformedConsentResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.consent;

import com.huawei.hiresearch.bridge.model.consent.InformedConsent;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

import java.util.List;

public class InformedConsentResp extends HttpMessageDataResponse<List<InformedConsent>> {
    public InformedConsentResp() {
    }

    public InformedConsentResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public InformedConsentResp setData(List<InformedConsent> data) {
        super.setData(data);
        return this;
    }
}
