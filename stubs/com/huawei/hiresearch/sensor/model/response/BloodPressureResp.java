// Stand-in for the research-platform SDK's BloodPressureResp (not served).
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.BloodPressureData;

import java.util.List;

/**
 * Blood pressure records.
 */
public class BloodPressureResp extends MessageDataResponse<List<BloodPressureData>> {
}
