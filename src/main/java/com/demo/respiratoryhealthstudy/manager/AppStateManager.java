/*
 * Holds app-wide state in static fields. The scan state, manual-connect flag and foreground flag
 * live only in memory. The connection state is kept in memory and also saved to shared preferences
 * under "devcie_state"; getConnectState and deviceConnected read the saved value (default 3),
 * isConnected reads the memory copy. Both connection checks treat 2 as connected.
 */
package com.demo.respiratoryhealthstudy.manager;

import com.demo.respiratoryhealthstudy.utils.SPUtil;
import com.misanix.common.log.LogUtils;

public class AppStateManager {
    private static final String TAG = "AppStateManager";
    private static int connectState;
    private static boolean foreground;
    private static boolean manualConnect;

    /**
     * Starts at DEVICE_NOT_SCAN (1); the constants below define the two values.
     */
    private static int scaningState = AppStateManager.DEVICE_NOT_SCAN; // 0-正在扫描 1-没有扫描

    public  static final int DEVICE_NOT_SCAN = 1; // 0-正在扫描 1-没有扫描
    public  static final int DEVICE_SCANING = 0; // 0-正在扫描 1-没有扫描

    public static int getConnectState() {
        return SPUtil.getData("devcie_state", 3);
    }

    public static void setConnectState(int connectState) {
        LogUtils.i(TAG, "setConnectState " + connectState);
        AppStateManager.connectState = connectState;
        SPUtil.putData("devcie_state", connectState);
    }

    /**
     * Reads the in-memory copy, which stays 0 in a new process until setConnectState runs, while
     * deviceConnected reads the saved value.
     */
    public static boolean isConnected() {
        return connectState == 2;
    }

    public static int getScaningState(){
        return scaningState;
    }

    public static void setScaningState(int scaningState){
        AppStateManager.scaningState = scaningState;
    }

    public static boolean isManualConnect() {
        return manualConnect;
    }

    public static void setManualConnect(boolean manualConnect) {
        AppStateManager.manualConnect = manualConnect;
    }

    public static boolean deviceConnected() {
        return SPUtil.getData("devcie_state", 3) == 2;
    }

    public static boolean isForeground() {
        return foreground;
    }

    public static void setForeground(boolean foreground) {
        AppStateManager.foreground = foreground;
    }
}
