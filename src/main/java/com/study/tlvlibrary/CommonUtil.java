package com.study.tlvlibrary;

import android.text.TextUtils;

/**
 * 解析字典时使用工具类
 *
 */
public class CommonUtil {
    /**
     * 默认的十六进制基准
     */
    public static final int CONVERT_RADIX_16 = 16;
    public static final int INDEX_INVALID = -1;
    public static final int INVALID_NUMBER_TYPE = -1;
    /**
     * Equals CONVERT_RADIX_16, so the one-argument parseIntByRadix reads hex: "1a" gives 26.
     */
    public static final int DEFAULT_SIZE_VALUE = 16;

    private static final String TAG = "CommonUtil";

    /**
     * 按照十六进制解析规则解析字符串
     *
     * @param str string
     * @return 转换后的十六进制数
     */
    public static int parseIntByRadix(final String str) {
        return parseIntByRadix(str, DEFAULT_SIZE_VALUE);
    }

    /**
     * 按照指定进制解析字符串
     *
     * @param str   string
     * @param radix radix
     * @return 转换后的整数，解析异常时返回-1
     */
    public static int parseIntByRadix(final String str, int radix) {
        // Returns -1 on bad or null input, so a real "-1" cannot be told apart from a failure.
        int value = INVALID_NUMBER_TYPE;
        try {
            value = Integer.parseInt(str, radix);
        } catch (NumberFormatException e) {
            value = INVALID_NUMBER_TYPE;
        }
        return value;
    }

    /**
     * 按照十六进制解析规则解析字符串
     *
     * @param str string
     * @return 转换后的十六进制数
     */
    public static long parseLongByRadix(final String str) {
        long value = INVALID_NUMBER_TYPE;
        try {
            // Hex values above Long.MAX_VALUE, such as "ffffffffffffffff", overflow, throw and
            // give -1.
            value = Long.parseLong(str, CONVERT_RADIX_16);
        } catch (NumberFormatException e) {
            value = INVALID_NUMBER_TYPE;
        }
        return value;
    }

    /**
     * 解析整数，非数字返回0
     *
     * @param intStr String类型数字
     * @return 整数
     */
    public static int getInteger(String intStr) {
        return getInteger(intStr, 0);
    }

    /**
     * 解析整数，非整数时按浮点数解析并取整
     *
     * @param intStr       String类型数字
     * @param defaultValue 规定时解析异常时异常时的默认值，用于int解析
     * @return 整数，解析异常时返回默认值
     */
    public static int getInteger(String intStr, int defaultValue) {
        if (TextUtils.isEmpty(intStr)) {
            return defaultValue;
        }
        // Trimming comes after the empty check, so "   " becomes "", fails both parses and returns
        // defaultValue.
        intStr = intStr.trim();
        int value;
        try {
            value = Integer.parseInt(intStr);
        } catch (NumberFormatException e) {
            // "3.7" fails int parsing and is cast to 3, and "-3.7" to -3. "3000000000" is cast to
            // Integer.MAX_VALUE.
            value = (int) parseFloat(intStr, defaultValue, true);
        }
        return value;
    }

    /**
     * 解析浮点数，非浮点数返回默认值
     *
     * @param floatStr String类型浮点数
     * @param defaultValue 解析异常时默认值
     * @return float 浮点数值
     */
    public static float getFloat(String floatStr, float defaultValue) {
        if (TextUtils.isEmpty(floatStr)) {
            return defaultValue;
        }
        floatStr = floatStr.trim();
        return parseFloat(floatStr, defaultValue, false);
    }

    /**
     * 解析浮点数，非浮点数返回默认值
     *
     * @param strValue     String类型浮点数
     * @param defaultValue 解析异常时默认值
     * @param isDebugFlag  未使用
     * @return 浮点数值/非浮点数时返回默认值
     */
    private static float parseFloat(String strValue, float defaultValue, boolean isDebugFlag) {
        // Callers must reject null first: Float.parseFloat throws NullPointerException on null,
        // which is not caught here.
        float value;
        try {
            value = Float.parseFloat(strValue);
        } catch (NumberFormatException e) {
            value = defaultValue;
        }
        return value;
    }
}
