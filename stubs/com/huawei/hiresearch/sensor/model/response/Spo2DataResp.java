// Stand-in for the research-platform SDK's Spo2DataResp (not served).
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.Spo2Data;

import java.util.List;

/**
 * Blood oxygen records.
 */
public class Spo2DataResp extends MessageDataResponse<List<Spo2Data>> {
}
