// Stand-in for the research-platform SDK's BloodLipids (not served): plain bean.
package com.huawei.hiresearch.bridge.model.ocr;

/**
 * 血脂
 */
public class BloodLipids {
}
