/*
 * Identity helper: commonFunc returns its argument unchanged, for any type.
 */
package com.study.tlvlibrary;

/**
 * 通用工具类
 *
 */
public class ResultUtils {
    private ResultUtils() {
    }

    public static <T> T commonFunc(T e) {
        return e;
    }
}
