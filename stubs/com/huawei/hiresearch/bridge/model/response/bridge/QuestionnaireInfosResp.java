// Stand-in for the research-platform SDK's QuestionnaireInfosResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.QuestionnaireInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class QuestionnaireInfosResp extends HttpMessageDataResponse<QuestionnaireInfos> {
    public QuestionnaireInfosResp() {
    }

    public QuestionnaireInfosResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public QuestionnaireInfosResp setData(QuestionnaireInfos data) {
        super.setData(data);
        return this;
    }
}
