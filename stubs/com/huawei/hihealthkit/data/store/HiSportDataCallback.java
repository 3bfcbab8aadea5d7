// Stand-in for the HiHealth kit's HiSportDataCallback (not served).
package com.huawei.hihealthkit.data.store;

import android.os.Bundle;

public interface HiSportDataCallback {
    void onResult(int resultCode);

    void onDataChanged(int state, Bundle bundle);
}
