// Stand-in for the research-platform SDK's InformedConsent (not served): plain bean.
package com.huawei.hiresearch.bridge.model.consent;

import lombok.Getter;
import lombok.Setter;

/**
 * One informed-consent document: type (0 agreement, 1 privacy), version and page url.
 */
@Getter
@Setter
public class InformedConsent {
    private int type;
    private int version;
    private String url;
}
