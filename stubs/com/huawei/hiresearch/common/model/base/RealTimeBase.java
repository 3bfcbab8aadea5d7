// Stand-in for the research-platform SDK's RealTimeBase (not served).
package com.huawei.hiresearch.common.model.base;

import lombok.Data;

/**
 * A live reading from the health app with the result code it came with (0: success).
 */
@Data
public class RealTimeBase {
    private int returnCode;
}
