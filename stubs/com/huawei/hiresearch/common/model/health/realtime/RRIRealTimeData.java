// Stand-in for the research-platform SDK's RRIRealTimeData (not served).
package com.huawei.hiresearch.common.model.health.realtime;

import com.huawei.hiresearch.common.model.base.RealTimeBase;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Live RR intervals (ms) starting at timeStamp (epoch ms).
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class RRIRealTimeData extends RealTimeBase {
    private List<Integer> rri;
    private long timeStamp;
}
