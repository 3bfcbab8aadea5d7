// Stand-in for the HMF tasks library's failure callback (not served).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
