// Stand-in for the research-platform SDK's JoinInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

import lombok.Getter;
import lombok.Setter;

/**
 * The answer to joining: the health code the platform gives the account.
 */
@Getter
@Setter
public class JoinInfo {
    private String healthCode;
}
