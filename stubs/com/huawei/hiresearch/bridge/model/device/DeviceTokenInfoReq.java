// Stand-in for the research-platform SDK's DeviceTokenInfoReq (not served): plain bean.
package com.huawei.hiresearch.bridge.model.device;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceTokenInfoReq {
    private String deviceToken;
}
