// Stand-in for the research-platform SDK's ScheduleStrategyResp (not served): response wrapper.
package com.huawei.hiresearch.bridge.model.response.bridge;

import com.huawei.hiresearch.bridge.model.bridge.ScheduleStrategyInfos;
import com.huawei.hiresearch.bridge.model.response.base.HttpMessageDataResponse;

public class ScheduleStrategyResp extends HttpMessageDataResponse<ScheduleStrategyInfos> {
    public ScheduleStrategyResp() {
    }

    public ScheduleStrategyResp(int statusCode, String code, String message, boolean success) {
        super(statusCode, code, message, success);
    }

    @Override
    public ScheduleStrategyResp setData(ScheduleStrategyInfos data) {
        super.setData(data);
        return this;
    }
}
