/*
 * Defines the launch-type codes that travel in an Intent extra to tell the measuring screen how it
 * was started. It also defines a set of numeric error codes, numbered 0 to 10.
 */
package com.demo.respiratoryhealthstudy.measure.util;

import android.content.Intent;

public abstract class MeasureFlagHelper {
    public static final int TYPE_NEW_BREATHE = 0;
    public static final int TYPE_NEW_PHYSIOLOGICAL = 1;
    public static final int TYPE_NEW_DETECTION = 2;
    public static final int TYPE_RELOAD_PHYSIOLOGICAL = 3;
    public static final int TYPE_TO_INSTALL_APP = 4;
    public static final int TYPE_TO_DEVICE = 5;

    private static final String START_TYPE = "restart_type";
    /**
     * An Intent without this extra reads as TYPE_NEW_DETECTION, so a launch that never calls
     * setFlag is treated as a new detection.
     */
    public static int getFlag(Intent intent) {
        return intent.getIntExtra(START_TYPE, TYPE_NEW_DETECTION);
    }

    public static void setFlag(Intent intent, int flag) {
        intent.putExtra(START_TYPE, flag);
    }

    public interface ErrorCode {
        int ERROR_DEVICE_NOT_INSTALL_APP = 0;
        int ERROR_DEVICE_NOT_AGREE = 1;
        int ERROR_DEVICE_NOT_ACTIVATE = 2;
        int ERROR_DEVICE_BE_IN_USE = 3;
        int ERROR_DEVICE_CAN_NOT_RECORDING = 4;
        int ERROR_DEVICE_DISCONNECT = 5;
        int ERROR_UNKNOWN = 6;
        int ERROR_DETECTION_CONFLICT = 7;
        int ERROR_USER_CANCEL = 8;
        int ERROR_OPEN_ERROR = 9;
        int ERROR_OVERTIME = 10;
    }
}
