// Stand-in for the research-platform SDK's MobileJoinInfo (not served): join request body.
package com.huawei.hiresearch.bridge.model.bridge;

public class MobileJoinInfo implements JoinReq {
}
