// Stand-in for the research-platform SDK's HWJoinInfo (not served): join request by account id.
package com.huawei.hiresearch.bridge.model.bridge;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HWJoinInfo implements JoinReq {
    private String hwOpenId;

    public HWJoinInfo() {
    }

    public HWJoinInfo(String hwOpenId) {
        this.hwOpenId = hwOpenId;
    }
}
