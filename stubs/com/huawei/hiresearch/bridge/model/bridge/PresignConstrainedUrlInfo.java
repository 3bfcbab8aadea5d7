// Stand-in for the research-platform SDK's PresignConstrainedUrlInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PresignConstrainedUrlInfo {
    private String url;
}
