/*
 * Tests whether a string holds a character treated as an emoji, by checking the code point at each
 * char position against fixed ranges.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.text.TextUtils;

public class EmojiUtils {
    private static final String TAG = EmojiUtils.class.getSimpleName();

    private EmojiUtils() {
    }

    public static boolean containsEmoji(String source) {
        if (TextUtils.isEmpty(source)) {
            return false;
        }
        int len = source.length();
        for (int i = 0; i < len; i++) {
            // i moves one char at a time, so a supplementary character is checked twice: first as
            // its full code point, then as its lone low surrogate.
            int codePoint = source.codePointAt(i);
            if (isEmojiCharacter(codePoint)) {
                //判断到了这里表明，确认有表情字符
                return true;
            }
        }
        return false;
    }

    private static boolean isEmojiCharacter(int codePoint) {
        // && binds tighter than ||, so the first clause is the whole chain up to 0x10000. It
        // accepts control characters below 0x20 other than NUL, tab, LF and CR, such as 0x01, and
        // it also accepts surrogates.
        return (codePoint != 0x0) &&
                (codePoint != 0x9) &&
                (codePoint != 0xA) &&
                (codePoint != 0xD) &&
                ((codePoint < 0x20) || (codePoint > 0xD7FF)) &&
                ((codePoint < 0xE000) || (codePoint > 0xFFFD)) &&
                (codePoint < 0x10000) ||
                codePoint == 0xA9 ||
                codePoint == 0xAE ||
                codePoint == 0x2122 ||
                codePoint == 0x3030 ||
                (codePoint >= 0x25b6 && codePoint <= 0x27bf) ||
                codePoint == 0x2328 ||
                (codePoint >= 0x23e9 && codePoint <= 0x23fa) ||
                (codePoint >= 0x1f000 && codePoint <= 0x1ffff) ||
                (codePoint >= 0x2702 && codePoint <= 0x27b0) ||
                (codePoint >= 0x1f601 && codePoint <= 0x1f64f);
    }

}
