// Stand-in for the research-platform SDK's HeartRateDataResp (not served).
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.HeartRateData;

import java.util.List;

/**
 * Heart rate records.
 */
public class HeartRateDataResp extends MessageDataResponse<List<HeartRateData>> {
}
