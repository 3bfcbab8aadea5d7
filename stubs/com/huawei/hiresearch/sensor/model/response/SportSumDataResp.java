// Stand-in for the research-platform SDK's SportSumDataResp (not served).
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.SportSumData;

import java.util.List;

/**
 * Activity totals.
 */
public class SportSumDataResp extends MessageDataResponse<List<SportSumData>> {
}
