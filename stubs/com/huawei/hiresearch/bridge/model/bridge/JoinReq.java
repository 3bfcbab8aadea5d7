// Stand-in for the research-platform SDK's JoinReq (not served): marker of the join request bodies.
package com.huawei.hiresearch.bridge.model.bridge;

public interface JoinReq {
}
