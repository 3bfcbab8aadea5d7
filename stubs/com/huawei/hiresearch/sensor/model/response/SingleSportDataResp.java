// Stand-in for the research-platform SDK's SingleSportDataResp (not served).
package com.huawei.hiresearch.sensor.model.response;

import com.huawei.hiresearch.common.model.response.MessageDataResponse;
import com.huawei.hiresearch.common.model.sport.SingleSportData;

import java.util.List;

/**
 * Walks, rides or runs.
 */
public class SingleSportDataResp extends MessageDataResponse<List<SingleSportData>> {
}
