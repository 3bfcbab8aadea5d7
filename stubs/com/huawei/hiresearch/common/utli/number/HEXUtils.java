// Stand-in for the research-platform SDK's HEXUtils (not served).
package com.huawei.hiresearch.common.utli.number;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Hex text helpers for the watch messages (upper-case hex, big-endian numbers).
 */
public final class HEXUtils {
    private static final char[] DIGITS = "0123456789ABCDEF".toCharArray();

    private HEXUtils() {
    }

    public static String byteToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        char[] out = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            out[i * 2] = DIGITS[(bytes[i] >> 4) & 0x0F];
            out[i * 2 + 1] = DIGITS[bytes[i] & 0x0F];
        }
        return new String(out);
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        String text = hex.length() % 2 == 0 ? hex : "0" + hex;
        byte[] out = new byte[text.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(text.substring(i * 2, i * 2 + 2), 16);
        }
        return out;
    }

    /**
     * @return the UTF-8 text whose bytes the hex spells
     */
    public static String hexToString(String hex) {
        return new String(hexToBytes(hex), StandardCharsets.UTF_8);
    }

    /**
     * @return the value in as few whole bytes as it needs, e.g. 5 → "05", 300 → "012C";
     * a negative value gives its low byte, e.g. -114 → "8E"
     */
    public static String intToHex(int value) {
        String hex = Integer.toHexString(value < 0 ? value & 0xFF : value).toUpperCase(Locale.ROOT);
        return hex.length() % 2 == 0 ? hex : "0" + hex;
    }

    public static String int2Uint16Hex(int value) {
        return fixed(value & 0xFFFFL, 4);
    }

    public static String int2Uint32Hex(int value) {
        return fixed(value & 0xFFFFFFFFL, 8);
    }

    public static String int2Uint32Hex(long value) {
        return fixed(value & 0xFFFFFFFFL, 8);
    }

    public static String int2Uint64Hex(long value) {
        return fixed(value, 16);
    }

    /**
     * TLV length: 7 bits per byte, most significant first, the high bit set on every byte but
     * the last, e.g. 5 → "05", 200 → "8148".
     */
    public static String getTotalLengthHex(int length) {
        StringBuilder out = new StringBuilder(intToHex(length & 0x7F));
        int rest = length >>> 7;
        while (rest > 0) {
            out.insert(0, intToHex((rest & 0x7F) | 0x80));
            rest >>>= 7;
        }
        return out.toString();
    }

    private static String fixed(long value, int digits) {
        String hex = Long.toHexString(value).toUpperCase(Locale.ROOT);
        StringBuilder out = new StringBuilder();
        for (int i = hex.length(); i < digits; i++) {
            out.append('0');
        }
        return out.append(hex).toString();
    }
}
