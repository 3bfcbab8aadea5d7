// Stand-in for the research-platform SDK's Logger (not served): android.util.Log with {0}-style messages.
package com.huawei.hiresearch.common.log;

import android.util.Log;

import java.text.MessageFormat;

/**
 * Logs "method: message" under the tag; the message is a MessageFormat pattern filled with args.
 * Debug and info lines are written only after setDebugOpen(true).
 */
public final class Logger {
    private static volatile boolean debugOpen = false;

    private Logger() {
    }

    public static void setDebugOpen(boolean open) {
        debugOpen = open;
    }

    public static void d(String tag, String method, String msgFormat, Object... args) {
        if (debugOpen) {
            Log.d(tag, format(method, msgFormat, args));
        }
    }

    public static void i(String tag, String method, String msgFormat, Object... args) {
        if (debugOpen) {
            Log.i(tag, format(method, msgFormat, args));
        }
    }

    public static void w(String tag, String method, String msgFormat, Object... args) {
        Log.w(tag, format(method, msgFormat, args));
    }

    public static void e(String tag, String method, String msgFormat, Object... args) {
        Log.e(tag, format(method, msgFormat, args));
    }

    public static void e(String tag, String method, String msg, Throwable tr) {
        Log.e(tag, format(method, msg), tr);
    }

    private static String format(String method, String msgFormat, Object... args) {
        String msg = msgFormat;
        if (msgFormat != null && args != null && args.length > 0) {
            try {
                msg = MessageFormat.format(msgFormat, args);
            } catch (IllegalArgumentException e) {
                msg = msgFormat;
            }
        }
        return method + ": " + msg;
    }
}
