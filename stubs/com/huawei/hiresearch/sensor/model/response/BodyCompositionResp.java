// Stand-in for the research-platform SDK's BodyCompositionResp (not served).
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.health.BodyCompositionData;

import java.util.List;

/**
 * Body composition records.
 */
public class BodyCompositionResp extends MessageDataResponse<List<BodyCompositionData>> {
}
