package com.demo.respiratoryhealthstudy.utils;

import android.graphics.Paint;

/**
 * Text metrics of a Paint for custom drawing.
 */
public class FontUtil {

    private FontUtil() {
    }

    public static float getFontlength(Paint paint, String text) {
        return paint.measureText(text);
    }

    /**
     * Line height: descent minus ascent.
     */
    public static float getFontHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    /**
     * Distance from the top of the line to the baseline, to use as drawText's y offset.
     */
    public static float getFontLeading(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.leading - fm.ascent;
    }
}
