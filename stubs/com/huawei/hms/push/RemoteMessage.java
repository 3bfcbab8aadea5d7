// Stand-in for the HMS Push Kit's received message (not served).
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle data;

    public RemoteMessage(Bundle data) {
        this.data = data == null ? new Bundle() : data;
    }

    @Override
    public String toString() {
        return "RemoteMessage" + data;
    }
}
