/*
 * Integer codes for a device's Bluetooth connection state, numbered 0 to 7, plus one request code,
 * 20001, asking the user to turn phone Bluetooth on, kept well outside that range.
 */
package com.demo.respiratoryhealthstudy.model.constants;

public final class BltConnectState {

    /**
     * Private constructor so the class only holds constants.
     */
    private BltConnectState(){}

    /** 设备连接状态:未知 */
    public static final int DEVICE_UNKNOWN = 0;
    /** 设备连接状态:连接中 */
    public static final int DEVICE_CONNECTING = 1;
    /** 设备连接状态:已连接 */
    public static final int DEVICE_CONNECTED = 2;
    /** 设备连接状态:未连接 */
    public static final int DEVICE_DISCONNECTED = 3;
    /** 设备连接状态:连接失败（异常） */
    public static final int DEVICE_CONNECT_FAILED = 4;
    /** 设备连接状态:不可用 */
    public static final int DEVICE_UNAVAILABLE = 5;
    /** 设备连接状态:未连接配套APP */
    public static final int DEVICE_NOT_CONNECT_WEAR_APP = 6;
    /** 设备连接状态: 手机同时连接心电和血压设备获取数据 */
    public static final int DEVICE_SIMULTANEOUSLY = 7;


    /** 请求打开手机蓝牙 */
    public static final int BLUETOOTH_STATUS_CLOSE = 20001;
}
