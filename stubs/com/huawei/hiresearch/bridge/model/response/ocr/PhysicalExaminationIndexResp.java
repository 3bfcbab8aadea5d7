// Stand-in for the research-platform SDK's PhysicalExaminationIndexResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.ocr;

import com.huawei.hiresearch.bridge.model.ocr.PhysicalExaminationIndex;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class PhysicalExaminationIndexResp extends HttpMessageDataResponse<PhysicalExaminationIndex> {
    public PhysicalExaminationIndexResp() {
    }

    public PhysicalExaminationIndexResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public PhysicalExaminationIndexResp setData(PhysicalExaminationIndex data) {
        super.setData(data);
        return this;
    }
}
