/*
 * Hub for device scan and connection events. It declares handlers for scan completion, discovery,
 * state change and connection, plus observer notification and guided-connection handling. It also
 * declares a device list with update, removal and lookup by identifier.
 */
package com.demo.respiratoryhealthstudy.callback;

import com.demo.respiratoryhealthstudy.core.entry.BltDevice;

import java.util.List;

public interface DataControlCenter {
    /**
     * Takes the scanned MAC address together with a flag saying whether a connection should follow
     * automatically.
     */
    void handleScanFinished(String mac, boolean autoConnect);

    void handleOnDeviceDiscovered();

    void handleConnectStateChanged(BltDevice bltDevice);

    void handleOnConnected(BltDevice bltDevice);

    void prepareConnection(String macAddress);

    void notifyObservers(BltDevice bltDevice);

    BltDevice getLastDevice();

    boolean mayStopWhenFailOrTimeout();

    void mayUpdateLocalDevice(BltDevice bltDevice);

    void mayRemoveFromLocal(BltDevice bltDevice);

    void clear();

    void guideDevice(BltDevice bltDevice);

    List<BltDevice> getLocalDevices();

    boolean containsDevice(String deviceIdentify);
}
