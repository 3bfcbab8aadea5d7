// Stand-in for the research-platform SDK's PersonalInfoResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.personal.PersonalInfo;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class PersonalInfoResp extends HttpMessageDataResponse<PersonalInfo> {
    public PersonalInfoResp() {
    }

    public PersonalInfoResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public PersonalInfoResp setData(PersonalInfo data) {
        super.setData(data);
        return this;
    }
}
