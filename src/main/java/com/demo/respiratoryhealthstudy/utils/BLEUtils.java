/*
 * Reports whether the location providers and Bluetooth are switched on, reading system state on
 * every call. A missing location service or Bluetooth adapter counts as off.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.location.LocationManager;

import com.misanix.common.utils.Utils;

public class BLEUtils {

    private BLEUtils() {
    }

    /**
     * True when the network or the GPS location provider is switched on.
     */
    public static boolean isLocationEnable() {
        LocationManager lm = (LocationManager) Utils.getApp().getSystemService(Context.LOCATION_SERVICE);
        return lm != null && (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                || lm.isProviderEnabled(LocationManager.GPS_PROVIDER));
    }

    public static boolean isBluetoothOn() {
        // getDefaultAdapter returns null on a device without Bluetooth.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        return adapter != null && adapter.isEnabled();
    }
}
