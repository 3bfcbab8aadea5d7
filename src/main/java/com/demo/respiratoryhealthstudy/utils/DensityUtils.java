/*
 * Converts between dp, sp and pixels and reports the screen size, all from the application's
 * current display metrics.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.util.TypedValue;

import com.misanix.common.utils.Utils;

public class DensityUtils {
    private DensityUtils() {
    }

    /**
     * DesityUtils:根据手机的分辨率dip 的单位转成px（像素）
     */

    // 根据手机的分辨率转换int de dip 的单位转成为px(像素)

    public static int dip2Px(int dip) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest integer for positive input: 10dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dip * scale + 0.5f);
    }

    // 根据手机分辨率转换float dip 单位转成px(像素)
    public static float dip2Px(float dip) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // The exact value, as strokes and radii take fractions of a pixel: 10dp at 2.75 returns 27.5.
        return dip * scale;
    }

    public static int px2Dip(int px) {
        float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // Uses the same rounding in reverse: 27px at 2.75 is 9.82, plus 0.5, so 10.
        return (int) (px / scale + 0.5f);
    }

    public static int sp2px(float sp) {
        // Unlike dip2Px, this truncates instead of rounding, and the result follows the user's
        // font scale as well as density.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Utils.getApp().getResources().getDisplayMetrics());
    }

    public static int getWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }

}
