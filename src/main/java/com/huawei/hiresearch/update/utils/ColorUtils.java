/*
 * Colour helpers for Android ARGB ints: one darkens a colour, one judges it dark or light by
 * weighted brightness, and one reads a resource colour.
 */
package com.huawei.hiresearch.update.utils;

import android.content.Context;
import android.graphics.Color;

/**
 * 颜色工具类
 */
public final class ColorUtils {

    /**
     * 颜色加深处理
     *
     * @param color RGB显示的颜色
     * @return 处理后的颜色
     */
    public static int darken(int color) {
        int alpha = Color.alpha(color);
        // Alpha is kept and each channel is scaled by 0.8 and truncated, e.g. red 200 becomes 160.
        return Color.argb(alpha, (int) (0.8f * Color.red(color)),
                (int) (0.8f * Color.green(color)),
                (int) (0.8f * Color.blue(color)));
    }

    /**
     * 判断颜色是深色还是浅色
     *
     * @param color rgb数值
     * @return true：深色，false：浅色
     */
    public static boolean isDark(int color) {
        // The colour counts as dark when the weighted sum is at most 127.5; for pure red, 255 ×
        // 0.299 = 76.245, which is dark.
        return 1.0 - ((double) Color.red(color) * 0.299 + (double) Color.green(color)
                * 0.587 + (double) Color.blue(color) * 0.114) / 255.0 >= 0.5;
    }

    public static int getColor2(Context context, int id) {
        return context.getResources().getColor(id);
    }
}
