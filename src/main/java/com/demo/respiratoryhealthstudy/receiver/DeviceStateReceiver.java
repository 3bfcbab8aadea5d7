/*
 * Turns watch connection broadcasts into three callbacks for subclasses. onReceive checks the
 * listen flag and the Device extra, then picks connectSuccess, disconnect or connectFail by the
 * intent's action.
 */
package com.demo.respiratoryhealthstudy.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.wearengine.device.Device;

/**
 * Receives the watch state broadcasts that DeviceHelper sends locally, with the Device in the
 * extra "device". Nothing is delivered while listening is disabled (the default).
 */
public abstract class DeviceStateReceiver extends BroadcastReceiver {

    /**
     * Actions are compared with equals, so each string must match exactly what the sender puts in
     * the intent.
     */
    public static final String ACTION_CONNECT = "com.app.action.ACTION.DEVICE_CONNECT";
    public static final String ACTION_DISCONNECT = "com.app.action.ACTION.DEVICE_DISCONNECT";
    public static final String ACTION_CONNECT_FAIL = "com.app.action.ACTION_DEVICE_CONNECT_FAIL";

    /**
     * volatile so a change made on another thread is seen by onReceive; the field starts false.
     */
    private volatile boolean mListenEnable;

    public void setListenEnable(boolean enable) {
        mListenEnable = enable;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        // Any other action passes this check but matches no branch, so no callback runs.
        if (!mListenEnable || extras == null || !(extras.get("device") instanceof Device)) {
            return;
        }
        Device device = (Device) extras.get("device");
        String action = intent.getAction();
        if (ACTION_CONNECT.equals(action)) {
            connectSuccess(device);
        } else if (ACTION_DISCONNECT.equals(action)) {
            disconnect(device);
        } else if (ACTION_CONNECT_FAIL.equals(action)) {
            connectFail(device);
        }
    }

    public abstract void connectSuccess(Device device);

    public abstract void disconnect(Device device);

    public abstract void connectFail(Device device);
}
