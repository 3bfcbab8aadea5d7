/*
 * Converts between density-independent, scaled and physical pixels and reports screen size, using
 * the display metrics of the application from Utils.getApp(). Each call reads the metrics afresh.
 */
package com.misanix.common.utils;

import android.util.TypedValue;

public class DensityUtils {
    private DensityUtils(){}

    public static int dip2Px(int dip) {
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        // Adding 0.5f before the int cast rounds to nearest for positive values: at density 2.75,
        // 10 dip gives 27.5 + 0.5 = 28.
        return (int) (dip * scale + 0.5f);
    }

    public static float dip2Px(float dip) {
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return dip * scale;
    }

    public static int px2Dip(int px) {
        final float scale = Utils.getApp().getResources().getDisplayMetrics().density;
        return (int) (px / scale + 0.5f);
    }

    public static int sp2px(float sp) {
        return  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Utils.getApp().getResources().getDisplayMetrics());
    }

    public static int getWidth() {
        return Utils.getApp().getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight() {
        return Utils.getApp().getResources().getDisplayMetrics().heightPixels;
    }
}
