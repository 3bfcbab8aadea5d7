// Stand-in for the research-platform SDK's HWMobileJoinIn (not served): join request body.
package com.huawei.hiresearch.bridge.model.bridge;

public class HWMobileJoinIn implements JoinReq {
}
