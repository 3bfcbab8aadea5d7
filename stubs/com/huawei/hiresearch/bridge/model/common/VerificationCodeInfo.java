// Stand-in for the research-platform SDK's VerificationCodeInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.common;

public class VerificationCodeInfo {
}
