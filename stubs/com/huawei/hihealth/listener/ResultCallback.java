// Stand-in for the HiHealth kit's ResultCallback (not served).
package com.huawei.hihealth.listener;

public interface ResultCallback {
    void onResult(int resultCode, Object data);
}
