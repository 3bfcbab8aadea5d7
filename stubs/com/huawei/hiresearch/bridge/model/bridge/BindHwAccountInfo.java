// Stand-in for the research-platform SDK's BindHwAccountInfo (not served): plain bean.
package com.huawei.hiresearch.bridge.model.bridge;

public class BindHwAccountInfo {
}
