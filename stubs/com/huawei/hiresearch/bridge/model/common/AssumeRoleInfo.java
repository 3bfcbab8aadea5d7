// Stand-in for the research-platform SDK's AssumeRoleInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.common;

public class AssumeRoleInfo {
}
