package com.misanix.common.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Format checks of contact input.
 */
public class PhoneNumMatcherUtils {

    private static final Pattern CELLPHONE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final Pattern CHINA_PHONE = Pattern.compile("^(1[3-9]\\d{9}|0\\d{2,3}-?\\d{7,8})$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    private PhoneNumMatcherUtils() {
    }

    /**
     * An 11-digit mainland mobile number.
     */
    public static boolean isCellphone(String text) {
        return matches(CELLPHONE, text);
    }

    /**
     * A mainland mobile number or a landline with area code.
     */
    public static boolean isChinaPhoneLegal(String text) {
        return matches(CHINA_PHONE, text);
    }

    public static boolean isEmail(String text) {
        return matches(EMAIL, text);
    }

    private static boolean matches(Pattern pattern, String text) {
        return !TextUtils.isEmpty(text) && pattern.matcher(text.trim()).matches();
    }
}
