// Stand-in for the research-platform SDK's BloodSugarDataResp (not served).
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.BloodSugarData;

import java.util.List;

/**
 * Blood sugar records.
 */
public class BloodSugarDataResp extends MessageDataResponse<List<BloodSugarData>> {
}
