// Stand-in for the Wear Engine SDK's error-code table (not served): the message carries the code at its end.
package com.huawei.wearengine.common;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WearEngineErrorCode {
    /** Returned when a message holds no code. */
    public static final int ERROR_CODE_UNKNOWN = -1;
    private static final Pattern CODE = Pattern.compile("(-?\\d+)\\s*$");

    private WearEngineErrorCode() {
    }

    public static String getErrorMsgFromCode(int code) {
        return "穿戴服务错误码:" + code;
    }

    public static int getErrorCodeFromErrorMsg(String msg) {
        Matcher m = CODE.matcher(msg == null ? "" : msg);
        return m.find() ? Integer.parseInt(m.group(1)) : ERROR_CODE_UNKNOWN;
    }
}
