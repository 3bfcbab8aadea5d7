// Stand-in for the HiHealth kit's HiRealTimeListener (not served).
package com.huawei.hihealthkit.data.store;

public interface HiRealTimeListener {
    void onResult(int resultCode);

    void onChange(int resultCode, String value);
}
