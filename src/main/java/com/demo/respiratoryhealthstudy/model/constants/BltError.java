/*
 * Integer error and status codes for wearable measurement, grouped by range: 1000s for account,
 * permission and companion-app problems; 2000s for device state; 3000s for the sensor; 4000s for
 * ECG measurement notices; 5000s for task, parse and waiting states; 10020 for a started task; and
 * negative values for an internal error and Bluetooth being off.
 */
package com.demo.respiratoryhealthstudy.model.constants;

/**
 * All values here are distinct, and the compiler does not check this, so a new code must avoid
 * every existing one, or a caller's switch on the code could not tell the two cases apart.
 */
public final class BltError {

    /**
     * Private constructor so the class only holds constants.
     */
    private BltError(){}

    /** 用户未登录鸿蒙 */
    public static final int ERROR_PERMISSION_DENIED = 1000;
    /** SDK权限未开启 */
    public static final int ERROR_SDK_PERMISSION_DENIED = 1001;
    /** 手机上未安装配套应用 */
    public static final int ERROR_DEVICE_NO_HEALTHAPP = 1002;
    /** 配套应用未登录 */
    public static final int ERROR_HEALTHAPP_NOT_LOGIN = 1003;
    /** 配套应用版本不对 */
    public static final int ERROR_WRONG_HEALTHAPP_VERSION = 1004;
    /** 设备列表为空 */
    public static final int ERROR_EMPTY_LIST = 2000;
    /** 设备断开 */
    public static final int ERROR_DEVICE_DISCONNECT = 2001;
    /** 设备不存在 */
    public static final int ERROR_DEVICE_NOT_EXIST = 2002;
    /** 设备没有正确佩戴 */
    public static final int ERROR_DEVICE_NOT_WEAR = 2003;
    /** 设备没有按压表冠 */
    public static final int ERROR_DEVICE_NOT_TOUCH = 2004;
    /** 设备没有一直按压指定时长 */
    public static final int ERROR_DEVICE_NOT_TOUCH_ANYTIME = 2005;
    /** 传感器驱动异常 */
    public static final int ERROR_SENSOR = 3000;
    /** 传感器忙 */
    public static final int ERROR_SENSOR_BUSY = 3001;
    /** 不支持该操作 */
    public static final int ERROR_DEVICE_UNSUPPORT = 3002;
    /** 生理任务已开始 */
    public static final int TASK_START = 10020;
    /**
     * 任务执行失败，可能是连接中断或者APP内部出错
     */
    public static final int TASK_INRUNNING_FAILED = 5002;
    /** 数据解析失败 */
    public static final int DATA_PARSE_FAILED = 5003;
    /** 内部错误 */
    public static final int ERROR_UNKNOWN = -2;
    /** 手机蓝牙关闭 */
    public static final int ERROR_BLUETOOTH_OFF = -10;


    // ------------------------心电服务错误码------------------------
    /** 等待与设备同步 */
    public static final int ECG_USER_MOVE_INIT = 4004;
    /** 用户移动 */
    public static final int ECG_USER_MOVE_NOTICE = 4002;
    /** 被检查人没有坐立或放松状态 */
    public static final int ECG_FUNCTION_ERROR = 4001;
    /** 被检查人有手指或手掌离开手表表面 */
    public static final int ECG_FINGER_OR_HAND_OFF = 4003;
    /** 心电诊断结果为空 */
    public static final int DIAGNOSE_NULL = 4006;
    /** 等待检测结果 */
    public static final int WAITING_RESULT = 5100;
}
