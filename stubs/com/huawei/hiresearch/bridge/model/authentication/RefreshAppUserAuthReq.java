// Stand-in for the research-platform SDK's RefreshAppUserAuthReq (not served): plain bean.
package com.huawei.hiresearch.bridge.model.authentication;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RefreshAppUserAuthReq {
    private String refreshToken;
}
