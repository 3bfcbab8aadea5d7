// Stand-in for the research-platform SDK's Signable (not served).
package com.huawei.hiresearch.common.aspect;

/**
 * An object whose SignatureTrace methods are preceded by signatureVerify().
 */
public interface Signable {
    void signatureVerify();
}
