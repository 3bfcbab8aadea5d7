// Stand-in for the research-platform SDK's Avatar (not served): plain bean.
package com.huawei.hiresearch.bridge.model.personal;

public class Avatar {
}
