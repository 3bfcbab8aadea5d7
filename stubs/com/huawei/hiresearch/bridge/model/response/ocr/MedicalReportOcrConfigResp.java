// Stand-in for the research-platform SDK's MedicalReportOcrConfigResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.ocr;

import com.huawei.hiresearch.bridge.model.dataupload.ocr.MedicalReportOcrConfig;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class MedicalReportOcrConfigResp extends HttpMessageDataResponse<MedicalReportOcrConfig> {
    public MedicalReportOcrConfigResp() {
    }

    public MedicalReportOcrConfigResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public MedicalReportOcrConfigResp setData(MedicalReportOcrConfig data) {
        super.setData(data);
        return this;
    }
}
