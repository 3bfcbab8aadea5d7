package com.study.wearlink;

import com.misanix.common.Configs;

/**
 * Watch-side peers and the state of the current watch link, shared by the wear link module and
 * the app.
 */
public class HiWearConfig extends Configs {

    /**
     * Watch app of the smart (intelligent) watches.
     */
    public static final String DEV_NAME_INTELLIGENT = DEV_NAME_SMART;
    public static final String DEV_SIGN_INTELLIGENT = DEV_CERT_INF_SMART;
    /**
     * Built-in service of the sport watches.
     */
    public static final String DEV_NAME_SPORT = DEV_NAME;
    public static final String DEV_SIGN_SPORT = DEV_CERT_INF;

    /**
     * True when the current watch is a smart watch running the study's watch app.
     */
    public static volatile boolean isIntelligent;
    /**
     * True once the app has linked to the current watch.
     */
    public static volatile boolean isAppConnectDevice;
    /**
     * Software version reported by the current watch.
     */
    public static volatile String softWareVersion;
    /**
     * Names of the watch models the device search accepts.
     */
    public static volatile String[] devicesName;

    private HiWearConfig() {
    }
}
