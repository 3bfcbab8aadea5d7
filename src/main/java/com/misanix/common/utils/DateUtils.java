package com.misanix.common.utils;

import android.text.TextUtils;

import java.util.Calendar;

/**
 * 计算年龄工具类
 * 需要直接计算年龄的调用此方法即可
 */
public final class DateUtils {
    private DateUtils() {
    }

    /**
     * 计算年龄通过生日
     * 生日为年月日形式
     *
     * @param year  生日 年
     * @param month 生日 月
     * @param day   生日 日
     * @return 当前年龄
     */
    public static int calculateAge(int year, int month, int day) {
        // The month here is 1-based to match getCurrMonth. A birth year equal to the current year
        // returns 0 before any month check. Otherwise a year is subtracted until the birthday is
        // reached; for example, the same month with the birth day one past today gives currYear -
        // year - 1.
        final int currYear = getCurrYear();
        final int currMonth = getCurrMonth();
        if (currYear == year) {
            return  currYear -year;
        } else if (currMonth > month) {
            return  currYear -year;
        } else if (currMonth == month && getCurrDay() >= day) {
            return currYear -year;
        }
        return currYear -year -1;
    }

    /**
     * 按照当前时间获取年份
     *
     * @return int 返回年份
     */
    public static int getCurrYear() {
        final Calendar date = Calendar.getInstance();
        return date.get(Calendar.YEAR);
    }

    /**
     * 按照当前时间获取月份
     *
     * @return int 返回月份
     */
    public static int getCurrMonth() {
        final Calendar date = Calendar.getInstance();
        // Calendar.MONTH counts January as 0, so adding 1 gives 1 to 12.
        return date.get(Calendar.MONTH) + 1;
    }

    public static int getCurrDay(){
        final Calendar date = Calendar.getInstance();
        return date.get(Calendar.DATE);
    }

    public static int getAge(int yearMonthDay) {
        final String yearMonthDayS = String.valueOf(yearMonthDay);
        // The first four digits are taken as the year, so 19900512 gives 1990. With eight digits the
        // month and day are also used through calculateAge, and fewer than four digits throws StringIndexOutOfBoundsException.
        int year =    TextUtils.isEmpty(yearMonthDayS)  ?  getCurrYear() - 18 :  Integer.parseInt(yearMonthDayS.substring(0, 4));
        if (yearMonthDayS.length() >= 8) {
            return calculateAge(year, Integer.parseInt(yearMonthDayS.substring(4, 6)), Integer.parseInt(yearMonthDayS.substring(6, 8)));
        }
        return   getCurrYear() - year;
    }
}
