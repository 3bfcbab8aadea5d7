// Stand-in for the research-platform SDK's InformedConsentsRet (not served): plain bean.
package com.huawei.hiresearch.bridge.model.consent;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class InformedConsentsRet {
    private List<InformedConsent> informedConsentList;
}
