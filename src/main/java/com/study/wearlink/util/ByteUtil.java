/*
 * Static helpers that turn big-endian hex strings and byte arrays into numbers, and turn bytes
 * into hex text through the library's HEXUtils.
 */
package com.study.wearlink.util;

import com.study.tlvlibrary.HEXUtils;

/**
 * 十六进制字符串（高位在前）与数值的转换；空串按0处理
 */
public class ByteUtil {
    private ByteUtil() {
    }

    /**
     * Narrows the unsigned long to its low 32 bits, so "FFFFFFFF" gives -1 and longer strings lose
     * their high digits.
     */
    public static int hexStr2Int(String hex) {
        return (int) hexStr2decimal(hex);
    }

    /**
     * 最多16位十六进制，按无符号解析
     */
    public static long hexStr2decimal(String hex) {
        // More than 16 digits, or any non-hex character, makes parseUnsignedLong throw
        // NumberFormatException.
        return hex.isEmpty() ? 0L : Long.parseUnsignedLong(hex, 16);
    }

    /**
     * 8位十六进制为IEEE 754单精度的位
     */
    public static float hexStr2Float(String hex) {
        // For example, "3F800000" gives 1.0f.
        return Float.intBitsToFloat(hexStr2Int(hex));
    }

    public static String bytes2HexStr(byte[] bytes) {
        return HEXUtils.byteToHex(bytes);
    }

    /**
     * 大端字节转int，如00 03 72 D6得226006
     */
    public static int formatHex2Int(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) {
            // Masking with 0xFF stops negative bytes from sign-extending. With more than four
            // bytes, the earliest ones are shifted out and only the last four are kept.
            value = (value << 8) | (b & 0xFF);
        }
        return value;
    }
}
