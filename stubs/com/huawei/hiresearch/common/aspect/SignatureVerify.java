// Stand-in for the research-platform SDK's SignatureVerify (not served); the SDK's caller check is not in the tree, so this checks nothing.
package com.huawei.hiresearch.common.aspect;

import android.content.Context;

/**
 * Base of the SDK providers.
 */
public class SignatureVerify implements Signable {
    protected Context context;

    public SignatureVerify(Context context) {
        this.context = context;
    }

    @Override
    public void signatureVerify() {
    }
}
