/*
 * Number formatting and styled-text helpers for display. They cover one-decimal rounding or
 * truncation, and a rule that truncates values above 19 but rounds the rest. They also build
 * SpannableStrings with bold, size and colour ranges, and compute mean, variance and standard
 * deviation over float lists.
 */
package com.demo.respiratoryhealthstudy.utils;

import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import com.misanix.common.utils.DensityUtils;

import java.math.BigDecimal;
import java.util.List;

public class MathUtils {
    private static final String WEBPHONEURL = "https://m.vmall.com/";
    private static final int UNIT_LENGTH = 4;// 末尾单位字符长度
    private MathUtils() {

    }

    public static float floatConvert(float a) {
        // new BigDecimal(float) keeps the float's exact binary value. So 2.25f becomes 2.3, but
        // 2.35f, stored as 2.3499999..., also becomes 2.3.
        return new BigDecimal(a).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    /**
     * 部分字体加粗显示
     */
    public static SpannableString stringBold(String s, int start, int end) {
        if (TextUtils.isEmpty(s)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(s);
        // Styles [start, end). Null or empty text gives an empty string, and indices outside the
        // text make setSpan throw IndexOutOfBoundsException.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;

    }
    /**
     * 部分字体加粗显示
     */
    public static SpannableString stringBoldSize(String s, int start, int end, int size) {
        if (TextUtils.isEmpty(s)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(s);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The size here is in pixels, unlike stringSize, which converts from sp.
        spannableString.setSpan(new AbsoluteSizeSpan(size), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return spannableString;

    }

    public static String respRateRound(float low, float high) {
        // Above 19 the value is truncated, otherwise rounded half up. Low 18.6 and high 19.6 both
        // give "19", so one number is returned instead of a range.
        String lowStr = String.valueOf(low > 19 ? (int) low : Math.round(low));
        String highStr = String.valueOf(high > 19 ? (int) high : Math.round(high));
        if (lowStr.equals(highStr)) {
            return lowStr;
        } else {
            return lowStr + "-" + highStr;
        }
    }

    public static String respAve(float ave) {
        return String.valueOf(ave > 19 ? (int) ave : Math.round(ave));
    }

    public static float transformInteger(float value) {
        //大于19时截断取整，否则四舍五入
        if (value > 19) {
            return (int) value;
        } else {
            return Math.round(value);
        }
    }

    /**
     *  除末尾单位外加粗放大显示，并设置颜色
     */
    public static SpannableString stringBoldColor(String s) {
        if (TextUtils.isEmpty(s)) {
            return new SpannableString("");
        }
        // The last UNIT_LENGTH characters are treated as the unit, so text of four characters or
        // fewer stays unstyled.
        if(s.length() <= UNIT_LENGTH){
            return new SpannableString(s);
        }
        int length = s.length();
        SpannableString spannableString = new SpannableString(s);
        // Example: "16.0 bpm" has length 8, so "16.0" gets bold, one colour and 24sp, and " bpm"
        // only gets another colour.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, length - UNIT_LENGTH, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#2A2E34")), 0, length - UNIT_LENGTH, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(24)), 0, length - UNIT_LENGTH, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#1A1A1A")), length - UNIT_LENGTH, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    public static SpannableString stringSize(String s, int start, int end, int spSize) {
        if (TextUtils.isEmpty(s)) {
            return new SpannableString("");
        }
        SpannableString spannableString = new SpannableString(s);
        // AbsoluteSizeSpan(int) takes pixels, so the sp size is converted first.
        spannableString.setSpan(new AbsoluteSizeSpan(DensityUtils.sp2px(spSize)), start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableString;

    }
    /**
     * 计算平均数
     *
     * @param list 计算数据
     * @return 平均数
     */
    public static float average(List<Float> list) {
        float sum = 0;
        // An empty list gives 0f / 0, which is NaN; a null element fails on unboxing.
        int num = list.size();
        for (float a : list) {
            sum += a;
        }
        return sum / num;
    }


    /**
     * 计算方差
     *
     * @param list 计算的原始数据
     * @return 方差结果
     */
    public static float variance(List<Float> list) {
        float sum = 0;
        int len = list.size();
        float average = MathUtils.average(list);

        for (float a : list) {
            sum += (a - average)
                    * (a - average);
        }

        // Divides by n, which gives the population variance: [1, 3] has mean 2 and variance (1 +
        // 1) / 2 = 1.
        return sum / len;
    }
    /**
     * 求标准差
     * 1.由方差方式求
     * 2.求根号
     *
     * @param list 求标准的原始数据
     * @return 标准差
     */
    public static float standardDiviation(List<Float> list) {
        float diviation = MathUtils.variance(list);
        // Takes the square root of the variance, so [1, 3] gives 1 and an empty list gives NaN.
        return (float) Math.sqrt(diviation);
    }

    public static double remainOne(double value) {
        // The int cast truncates toward zero: 2.79 gives 27 and so 2.7, and -2.79 gives -2.7.
        return ((int) (value * 10)) / 10.0;
    }

    public static float remainOne(float value) {
        // Same truncation for floats; the multiplication happens in float precision.
        return ((int) (value * 10)) / 10f;
    }
}
