package com.demo.respiratoryhealthstudy.utils;

import android.text.TextUtils;

/**
 * 用于处理String的工具类。
 */
public class StringUtils {
    /**
     * 隐藏手机号的部分数字
     *
     * @param phone 原始手机号
     * @return 前3位 + ****** + 第10位起的手机号
     */
    public static String hidePhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return "";
        }
        // Needs at least 9 characters or substring throws. For example, "12345678901" becomes
        // "123******01".
        return phone.substring(0, 3) + "******" + phone.substring(9);
    }
}
