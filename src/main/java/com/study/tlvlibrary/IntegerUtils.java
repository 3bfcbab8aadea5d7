/*
 * Static helpers that parse strings into int or long, returning -1 for null or malformed input
 * instead of throwing.
 */
package com.study.tlvlibrary;

/**
 * 整数工具类
 *
 */
public class IntegerUtils {
    /**
     * 10进制的基准
     */
    public static final int DEFAULT_DECIMAL = 10;
    /**
     * 非法的Long返回值
     */
    public static final long INVALID_LONG_TYPE = -1;
    private static final String TAG = "parseIntCheck";

    private IntegerUtils() {
    }

    /**
     * 检查解析的整数是否越界
     *
     * @param integer 待解析的字符串
     * @param radix   RADIX 表示解析的进制
     * @return 转化后的整数
     */
    public static int parseIntCheck(final String integer, int radix) {
        // Null returns -1 at once, skipping the NumberFormatException that Integer.parseInt would
        // throw.
        if (integer == null) {
            return CommonUtil.INVALID_NUMBER_TYPE;
        }
        int value = CommonUtil.INVALID_NUMBER_TYPE;
        try {
            // Out-of-range input such as "80000000" in radix 16 throws and gives -1, which looks
            // the same as a real parsed -1.
            value = Integer.parseInt(integer, radix);
        } catch (NumberFormatException e) {
            value = CommonUtil.INVALID_NUMBER_TYPE;
        }
        return value;
    }

    /**
     * 检查解析的整数是否越界
     *
     * @param longStr 待解析的字符串
     * @return 转化后的整数
     */
    public static long parseLongCheck(final String longStr) {
        if (longStr == null) {
            return INVALID_LONG_TYPE;
        }
        long value = INVALID_LONG_TYPE;
        try {
            // Parses base 10 only, so "12.5" or "0x1F" give -1.
            value = Long.parseLong(longStr);
        } catch (NumberFormatException e) {
            value = INVALID_LONG_TYPE;
        }
        return value;
    }
}
