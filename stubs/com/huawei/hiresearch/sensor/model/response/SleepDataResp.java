// Stand-in for the research-platform SDK's SleepDataResp (not served).
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.SleepData;

import java.util.List;

/**
 * Sleep records.
 */
public class SleepDataResp extends MessageDataResponse<List<SleepData>> {
}
