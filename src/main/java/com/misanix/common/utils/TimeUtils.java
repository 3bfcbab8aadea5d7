/*
 * Converts epoch-millisecond timestamps to and from text in assorted SimpleDateFormat patterns,
 * and finds the bounds of days, weeks, months and years. Most methods work in the device's default
 * time zone, while getDayInterval, getDayTime and getBJStartAndEndTime use the fixed GMT+08:00
 * offset. Every field is a static final constant, and each formatting or calendar method builds
 * its own SimpleDateFormat or Calendar per call, so calls share no mutable state. Some methods
 * build on others: getWeekDaily starts from getDayWeek, getYearDays from the year start and end,
 * and getDaysByYearMonth from getMonthEndTime. getEightOfOneDay formats dates and then reparses
 * them with parseTime, which returns 0 for empty or unparseable text.
 */
package com.misanix.common.utils;

import android.text.TextUtils;
import android.util.Log;

import com.misanix.common.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间格式转换工具类
 */
public class TimeUtils {

    public static final String SIMPLE_MONTH_FORMAT = "yyyy-MM";

    public static final String SLEEP = "MM/dd HH:mm";

    public static final String YYYY = "yyyy";

    /**
     * A fixed-offset ID, so TimeZone.getTimeZone yields a zone eight hours ahead of GMT with no
     * daylight-saving shifts, whatever the device zone is.
     */
    public static final String TIME_ZONE_BJ = "GMT+08:00";

    public static final String DATE_FORMAT_TWO = "yyyy-MM-dd HH:mm:ss";

    public static final String HOUR_TIME_FORMAT = "yyyy-MM-dd HH";

    /**
     * The characters 年, 月 and 日 are not ASCII letters, so SimpleDateFormat copies them into the
     * output literally instead of treating them as pattern fields.
     */
    public static final String MONTH_FORMAT_SHARE = "yyyy年MM月dd日";

    public static final String TIME = "HH";

    public static final String YYYY_MM_DD_HH = "yyyy/MM/dd HH:mm";

    public static final String ACTIVITY_MONTH_TIME_FORMAT = "yyyy.MM.dd HH:mm";

    public static final String MINUTES_TIME_FORMAT = "yyyy-MM-dd HH:mm";

    public static final String MONTH_FORMAT = "yyyy-MM-dd";

    public static final String YYYY_MM_DD = "yyyy-MM-dd";

    /**
     * Uses underscores and hyphens where other patterns use a space and colons; formatTime(long),
     * formatTime(Date) and getFullDate all produce this shape.
     */
    public static final String INTEGRAL_TIME = "yyyy-MM-dd_HH-mm-ss";

    public static final String MM_DD = "MM/dd";

    public static final String HH_MM = "HH:mm";

    public static final String MM = "MM月";

    public static final long ONE_HOUR = 3600000;
    /**
     * Computed in int arithmetic before widening; 86,400,000 fits in an int, so nothing overflows.
     * Every day count below divides a millisecond span by this and truncates toward zero.
     */
    public static final long DAY_MS = 24 * 60 * 60 * 1000;
    public static final long MIN_MS = 60 * 1000;

    private static final String TAG = TimeUtils.class.getSimpleName();

    /**
     * Named numbers used in the calendar math below; getEightOfOneDay combines NUMBER_8 * NUMBER_2
     * + 4 into its 20-hour cut-off.
     */
    private static final int NUMBER_2 = 2;
    private static final int NUMBER_6 = 6;
    private static final int NUMBER_8 = 8;
    private static final int NUMBER_23 = 23;
    private static final int NUMBER_999 = 999;
    private static final int NUMBER_59 = 59;

    private TimeUtils() {
        //no instance
    }

    /**
     * 格式化毫秒数
     *
     * @param millons 毫秒数
     * @param time    按则指定内容进行时间转换
     * @return 转换后的时间
     */
    public static String formatTime(long millons, String time) {
        // A new formatter per call keeps SimpleDateFormat, which is not thread-safe, from being
        // shared between callers; an invalid pattern makes this constructor throw
        // IllegalArgumentException.
        SimpleDateFormat simp = new SimpleDateFormat(time);
        // The default zone is used as is, so daylight saving time is applied.
        simp.setTimeZone(TimeZone.getDefault());
        Date dates = new Date(millons);
        return simp.format(dates);
    }

    /**
     * 格式化自己数据的时间
     *
     * @param millons 毫秒数
     * @return 转换后的时间
     */
    public static String formatMyTime(long millons) {
        return formatTime(millons, ACTIVITY_MONTH_TIME_FORMAT);
    }

    /**
     * 格式化毫秒数
     *
     * @param date 日期
     * @param time 按则指定内容进行时间转换
     * @return 转换后的时间
     */
    public static String formatTime(Date date, String time) {
        SimpleDateFormat simp = new SimpleDateFormat(time);
        simp.setTimeZone(TimeZone.getDefault());
        return simp.format(date);
    }

    /**
     * 判断是晚上还是白天,6点到18点为1,白天,其他时间为2,晚上
     *
     * @param millons 毫秒数
     * @return 1 白天, 2 晚上
     */
    public static int judgeDayOrNight(long millons) {
        int day = 1;
        // The TIME pattern HH yields a two-digit hour from 00 to 23 in the default zone, which
        // parseInt reads as 0 to 23.
        int hour = Integer.parseInt(formatTime(millons, TIME));
        // Hours 6 through 18 inclusive keep 1: 18:45 gives hour 18 and returns 1, while 19:00 or
        // 05:59 returns 2.
        if (hour < NUMBER_6 || hour > 18) {
            day = NUMBER_2;
        }
        return day;
    }

    /**
     * 格式化毫秒数
     *
     * @param millons 毫秒数
     * @param time    按则指定内容进行时间转换
     * @param zone    时区
     * @return 转换后的时间
     */
    public static String formatTime(long millons, String time, String zone) {
        SimpleDateFormat simp = new SimpleDateFormat(time);
        // TimeZone.getTimeZone falls back to GMT for an ID it doesn't recognise, so a misspelt
        // zone formats as GMT rather than failing.
        simp.setTimeZone(TimeZone.getTimeZone(zone));
        Date date = new Date(millons);
        return simp.format(date);
    }

    /**
     * 根据指定时间格式转换时间
     *
     * @param date 日期
     * @param time 按则指定内容进行时间转换
     * @param zone 时区
     * @return 转换后的时间
     */
    public static String formatTime(Date date, String time, String zone) {
        SimpleDateFormat simp = new SimpleDateFormat(time);
        simp.setTimeZone(TimeZone.getTimeZone(zone));
        return simp.format(date);
    }

    /**
     * 按默认时区格式化时间
     *
     * @param millons long 时间
     * @return 时间。yyyy-MM-dd_HH-mm-ss
     */
    public static String formatTime(long millons) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(INTEGRAL_TIME);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        Date date = new Date(millons);
        return simpleDateFormat.format(date);
    }

    /**
     * 按默认时区格式化时间
     *
     * @param date the Date
     * @return 时间。yyyy-MM-dd_HH-mm-ss
     */
    public static String formatTime(Date date) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(INTEGRAL_TIME);
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        return simpleDateFormat.format(date);
    }

    /**
     * 获取某一天所在周(周一至周日)的开始和结束时间
     *
     * @param millons 毫秒数
     * @return 一周的开始时间和周末的时间
     */
    public static long[] getDayWeek(long millons) {
        // Calendar.getInstance uses the default zone; DAY_OF_WEEK is numbered from SUNDAY=1 to
        // SATURDAY=7 in every locale, and the week built here always runs Monday to Sunday.
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millons);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Sunday closes the week: its own 23:59:59.999 is the end, and six days back at midnight
        // is that week's Monday start.
        if (dayOfWeek == 1) {
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                    NUMBER_23, 59, 59);
            c.set(Calendar.MILLISECOND, 999);
            long end = c.getTimeInMillis();
            c.add(Calendar.DAY_OF_MONTH, -NUMBER_6);
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
            long start = c.getTimeInMillis();
            return new long[]{start, end};
        } else {
            // For Monday to Saturday (2 to 7), adding 2 - dayOfWeek steps back to Monday; for
            // example, Wednesday (4) moves back 2 days. Adding 6 afterwards reaches Sunday.
            c.add(Calendar.DAY_OF_MONTH, NUMBER_2 - dayOfWeek);
            // The date fields are read back after add, so they reflect the shifted day; this set
            // overload leaves milliseconds alone, so they are cleared on the next line.
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            c.set(Calendar.MILLISECOND, 0);
            long start = c.getTimeInMillis();
            c.add(Calendar.DAY_OF_MONTH, NUMBER_6);
            c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                    NUMBER_23, NUMBER_59, NUMBER_59);
            c.set(Calendar.MILLISECOND, NUMBER_999);
            long end = c.getTimeInMillis();
            return new long[]{start, end};
        }
    }

    /**
     * 获取一年有多少天
     *
     * @param millons 毫秒数
     * @return 共有多少天
     */
    public static long getYearDays(long millons) {
        // Half-open span: the year's last instant plus 1 ms is the next year's first instant, so a
        // leap year gives 366 * DAY_MS / DAY_MS = 366.
        long firstDayMillisOfYear = TimeUtils.getYearStartTime(millons);
        long endDayMillisOfYear = TimeUtils.getYearEndTime(millons) + 1;
        return (endDayMillisOfYear - firstDayMillisOfYear) / DAY_MS;
    }

    /**
     * 获取完整时间。yyyy-MM-dd_HH-mm-ss格式
     *
     * @param time 毫秒数。例如1462306952075
     * @return yyyy-MM-dd_HH-mm-ss格式的时间。例如2016-05-04_02-55-52
     */
    public static String getFullDate(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(INTEGRAL_TIME);
        // DateFormat.format(Object) accepts the Long boxed from time as a millisecond count; no
        // zone is set, so the formatter's default zone applies.
        return simpleDateFormat.format(time);
    }

    /**
     * 将时间字符串格式化，根据不同格式
     *
     * @param format 时间字符串 eg:2015-10-15
     * @param rule   时间格式 eg:yyyy-MM-dd
     * @return 0 :出错
     */
    public static long parseTime(String format, String rule) {
        long time = 0;
        // TextUtils.isEmpty is true for both null and "", so either skips parsing and returns 0,
        // the same value a parse failure gives.
        if (!TextUtils.isEmpty(format)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(rule);
            simpleDateFormat.setTimeZone(TimeZone.getDefault());
            try {
                // DateFormat.parse(String) reads from the start and ignores any text after the
                // match, and the formatter is lenient by default, so out-of-range fields roll over
                // instead of failing.
                Date parse = simpleDateFormat.parse(format);
                time = parse.getTime();
            } catch (ParseException e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        }
        return time;
    }

    /**
     * 将时间字符串格式化,默认格式为"yyyy-MM-dd"
     *
     * @param format 时间字符串 eg:2015-10-15
     * @return 0,出错
     */
    public static long parseTime(String format) {
        return parseTime(format, YYYY_MM_DD);
    }

    /**
     * 将时间字符串根据指定时区转换为时间戳，根据不同格式
     *
     * @param format 时间字符串 eg:2015-10-15
     * @param rule   时间格式 eg:yyyy-MM-dd
     * @param zone   时区
     * @return 0 :出错
     */
    public static long parseTime(String format, String rule, String zone) {
        long time = 0;
        if (!TextUtils.isEmpty(format)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(rule);
            // The zone decides which instant the wall-clock text means: the same text parsed under
            // GMT+08:00 yields a value eight hours earlier than under GMT.
            simpleDateFormat.setTimeZone(TimeZone.getTimeZone(zone));
            try {
                Date parse = simpleDateFormat.parse(format);
                time = parse.getTime();
            } catch (ParseException e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        }
        return time;
    }

    /**
     * 根据指定时间返回时间字符串
     *
     * @param time 指定时间
     * @return 时间字符串
     */
    public static String getDateByTime(long time) {
        // Year, month and day run together as eight digits in the default zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(time);
    }

    /**
     * 获取指定时间年有多少天
     *
     * @param time 指定时间
     * @return day 天数
     */
    public static int getDayCountOfYear(long time) {
        int day = 365;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY);
        String format = simpleDateFormat.format(time);
        int temp = Integer.valueOf(format);

        // Gregorian rule: a year divisible by 100 but not by 400 keeps 365 days, while one
        // divisible by 400 gets 366.
        if ((temp % 4 == 0 && temp % 100 != 0) || (temp % 400 == 0)) {
            day = 366;
        }
        return day;
    }

    /**
     * 根据毫秒数转化成时间格式并输出
     *
     * @param time 毫秒数。例1462300951000
     * @return 格式"HH:mm"。18:22
     */
    public static String getTime(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(HH_MM);
        return simpleDateFormat.format(time);
    }

    /**
     * 根据毫秒数得到"MM月"
     *
     * @param time 时间毫秒数
     * @return 格式"MM月"
     */
    public static String getMonthStr(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MM);
        String format = simpleDateFormat.format(time);
        // Drops a leading zero, so 03月 becomes 3月; months 10 to 12 pass through unchanged.
        if (format.startsWith("0")) {
            format = format.substring(1);
        }
        return format;
    }

    /**
     * 根据毫秒数得到"MM/dd"
     *
     * @param time 时间毫秒数
     * @return time
     */
    public static String getDateOfMonth(long time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(MM_DD);
        String format = simpleDateFormat.format(time);
        if (format.startsWith("0")) {
            format = format.substring(1);
        }
        // Checks the tens digit of the day. After the month's zero is stripped, 03/05 becomes
        // 3/05; the character before the last is 0, so /0 turns into / and the result is 3/5.
        // 12/10 keeps its 1 and stays as it is.
        String substring = format.substring(format.length() - 2, format.length() - 1);
        if (substring.equals("0")) {
            format = format.replace("/0", "/");
        }
        return format;
    }

    /**
     * 获取指定月的最后一天时间
     *
     * @param time 指定月
     * @return 时间. 毫秒数
     */
    public static long getLastDayOfMonth(long time) {
        String zone = TimeZone.getDefault().getID();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(time);

        calendar.add(Calendar.YEAR, 0);
        calendar.add(Calendar.MONTH, 0);
        // getActualMaximum gives this month's real length, 28 to 31, so February of a leap year
        // ends on day 29.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, NUMBER_59);
        calendar.set(Calendar.SECOND, NUMBER_59);
        calendar.set(Calendar.MILLISECOND, NUMBER_999);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取本周第一天时间毫秒数
     *
     * @param time 指定时间
     * @return 时间. 毫秒数
     */
    public static long getWeekStart(long time) {
        String zone = TimeZone.getDefault().getID();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.YEAR, 0);
        calendar.add(Calendar.MONTH, 0);
        // (DAY_OF_WEEK + 5) % 7 counts the days since Monday: Monday (2) gives 0, Sunday (1) gives
        // 6 and Saturday (7) gives 5. Subtracting that count lands on the week's Monday.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        // The date is already a Monday here, so setting DAY_OF_WEEK to MONDAY resolves to that
        // same day within its own week.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取指定时间所在月的天数
     *
     * @param time 指定时间
     * @return 天数
     */
    public static int getDaysByYearMonth(long time) {
        SimpleDateFormat simp = new SimpleDateFormat("dd");
        // getMonthEndTime lands at midnight on the month's last day, and the dd of that day is the
        // month's length, for example 30 for a 30-day month; both steps use the default zone.
        return Integer.parseInt(simp.format(getMonthEndTime(time)));
    }

    /**
     * 获取当前日期所在的年份中的第几天
     *
     * @return 当前日期所在的年份中的第几天
     */
    public static int getCurDayInYear() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date(System.currentTimeMillis()));
        // DAY_OF_YEAR is 1-based, so the first day of the year returns 1.
        return instance.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * 获取某天的0点
     *
     * @param time 具体时间点
     * @return long 毫秒数
     */
    public static long getDailyStartTime(Long time) {
        // setTimeInMillis unboxes the Long parameter, so a null argument throws
        // NullPointerException; the same holds for the other Long-taking methods below.
        String zone = TimeZone.getDefault().getID();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取创建时间当天0点距离注册时间的天数
     *
     * @param createTime 创建时间
     * @param registTime 注册时间
     * @return 哪一天
     */
    public static int getDays(Long createTime, long registTime) {
        // Division truncates toward zero: a midnight 2.5 days after registTime gives 2, and a
        // midnight half a day before it gives 0 rather than -1.
        return Long.valueOf((getDailyStartTime(createTime) - registTime) /
                DAY_MS).intValue();
    }

    /**
     * 获取某天的23点59分59秒999毫秒
     *
     * @param time 具体时间点
     * @return long 毫秒数
     */
    public static long getDailyEndTime(Long time) {
        String zone = TimeZone.getDefault().getID();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        calendar.set(Calendar.MINUTE, NUMBER_59);
        calendar.set(Calendar.SECOND, NUMBER_59);
        calendar.set(Calendar.MILLISECOND, NUMBER_999);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取月第一天 00：00
     * @param time 指定时间
     * @return 毫秒数
     */
    public static long getMonthStartTime(Long time) {
        String zone = TimeZone.getDefault().getID();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.YEAR, 0);
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
    /**
     * 获取月最后一天 00：00;
     * @param time 指定时间
     * @return 毫秒数
     */
    public static long getMonthEndTime(Long time) {
        String zone = TimeZone.getDefault().getID();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.YEAR, 0);
        calendar.add(Calendar.MONTH, 0);
        // Unlike getMonthEndTimeV2 and getLastDayOfMonth, this stops at 00:00 of the last day, and
        // getDaysByYearMonth formats that day's number.
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取月最后一天 23:59:59.999
     * @param time 指定时间
     * @return 毫秒数
     */
    public static long getMonthEndTimeV2(Long time) {
        String zone = TimeZone.getDefault().getID();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.YEAR, 0);
        calendar.add(Calendar.MONTH, 0);
        calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DATE));
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取年第一天
     * @param time 指定时间
     * @return 毫秒数
     */
    public static long getYearStartTime(Long time) {
        String zone = TimeZone.getDefault().getID();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(time);
        calendar.add(Calendar.YEAR, 0);
        calendar.add(Calendar.DATE, 0);
        calendar.add(Calendar.MONTH, 0);
        // DAY_OF_YEAR 1 moves to the first day of the same year; the time fields are then zeroed.
        calendar.set(Calendar.DAY_OF_YEAR, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取年最后一天
     * @param time 指定时间
     * @return 毫秒数
     */
    public static long getYearEndTime(Long time) {
        String zone = TimeZone.getDefault().getID();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone(zone));
        calendar.setTimeInMillis(time);
        // clear() wipes every calendar field, so the year has to be captured before it runs.
        int year = calendar.get(Calendar.YEAR);
        calendar.clear();
        calendar.add(Calendar.YEAR, year);
        // This set fixes YEAR to the captured value, while the month and day stay at the first day
        // of the year that clear() left.
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        // roll changes DAY_OF_YEAR without carrying into YEAR, so stepping back from day 1 wraps
        // to the year's last day (365 or 366) and keeps the time at 23:59:59.999.
        calendar.roll(Calendar.DAY_OF_YEAR, -1);
        return calendar.getTimeInMillis();
    }

    /**
     * 获取月
     *
     * @param millons long 毫秒数
     * @return int
     */
    public static int getMonth(long millons) {
        SimpleDateFormat simp = new SimpleDateFormat("MM");
        // Two-digit month in the default zone; removing the leading zero leaves 1 to 12 for
        // parseInt.
        String format = simp.format(millons);
        if (format.startsWith("0")) {
            format = format.substring(1);
        }
        return Integer.parseInt(format);
    }

    /**
     * 获取两个日期之间的天数
     *
     * @param before   开始时间点
     * @param lastDate 结束时间点
     * @return day 天数
     */
    public static int getDayInterval(String before, String lastDate) {
        // Both dates are parsed at midnight GMT+08:00, a fixed offset, so their difference is
        // whole days: day 1 and day 10 of a month give 9. An empty or unparseable string becomes 0
        // before the subtraction.
        long beforeTime = parseTime(before, YYYY_MM_DD, TIME_ZONE_BJ);
        long afterTime = parseTime(lastDate, YYYY_MM_DD, TIME_ZONE_BJ);
        return Long.valueOf((afterTime - beforeTime) / DAY_MS).intValue();
    }

    /**
     * 根据 当个时间点 获取 到 当天开始和结束点之间的 时间点
     *
     * @param time 要查询的详细时间点 millis
     * @return long[]
     */
    public static long[] getDayTime(long time) {
        Calendar calendar = Calendar.getInstance();
        // Uses the GMT+08:00 calendar, so start and end bound the calendar day in that offset, not
        // in the device zone; end is start plus 86,399,999 ms.
        calendar.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_BJ));
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long start = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        long end = calendar.getTimeInMillis();
        LogUtils.i(TAG, "getDayTime start::" + start + ", end::" + end);
        return new long[]{start, end};
    }

    /**
     * 得到数字形式的开始结束时间晚八点~晚八点
     *
     * @param time 时间点
     * @return 开始 结束时间
     */
    public static long[] getEightOfOneDay(long time) {
        // Characters 11 to 13 of yyyy-MM-dd HH:mm:ss are the HH hour in the default zone.
        int timeStr = Integer.valueOf(formatTime(time, DATE_FORMAT_TWO).substring(11, 13));
        long startTime;
        long endTime;
        // NUMBER_8 * NUMBER_2 + 4 is 20. At 19:30 the window runs from the previous day's 20:00 to
        // today's 20:00; at 20:00 or later it runs from today's 20:00 to tomorrow's 20:00.
        if (timeStr < NUMBER_8 * NUMBER_2 + 4) {
            // The previous date comes from stepping back DAY_MS and formatting; the 20:00 text is
            // then reparsed in the default zone, and a parse failure leaves 0.
            String minusDay = formatTime(time - DAY_MS, YYYY_MM_DD) + " 20:00:00";
            startTime = parseTime(minusDay, DATE_FORMAT_TWO);

            String eightDay = formatTime(time, YYYY_MM_DD) + " 20:00:00";
            endTime = parseTime(eightDay, DATE_FORMAT_TWO);
        } else {
            String eightDay = formatTime(time, YYYY_MM_DD) + " 20:00:00";
            startTime = parseTime(eightDay, DATE_FORMAT_TWO);

            String minusDay = formatTime(time + DAY_MS, YYYY_MM_DD) + " 20:00:00";
            endTime = parseTime(minusDay, DATE_FORMAT_TWO);
        }
        return new long[]{startTime, endTime};
    }

    /**
     * 根据 yyyy-MM-dd 格式的String 获取 00:00:00 和 23:59:59 的 millis
     *
     * @param time 保存的时间点
     * @return 时间点的 start end millis
     */
    public static long[] getBJStartAndEndTime(String time) {
        // The end here is 23:59:59.000, 999 ms short of getDayTime's end. A null time becomes the
        // text "null 00:00:00", which fails to parse and gives 0.
        long start = parseTime(time + " 00:00:00", DATE_FORMAT_TWO, TIME_ZONE_BJ);
        long end = parseTime(time + " 23:59:59", DATE_FORMAT_TWO, TIME_ZONE_BJ);
        return new long[]{start, end};
    }

    /**
     * 根据时间戳，获取所在周周一开始至周日的日期
     *
     * @param time 毫秒值
     * @return "M/d"格式的日期
     */
    public static String[] getWeekDaily(long time) {
        long[] dayWeek = getDayWeek(time);
        long start = dayWeek[0];
        String[] dailys = new String[7];
        for (int i = 0; i < 7; i++) {
            // Adds whole DAY_MS steps to getDayWeek's Monday 00:00 and formats each as M/d without
            // leading zeros, giving Monday through Sunday in order.
            dailys[i] = formatTime(start + i * DAY_MS, "M/d");
        }
        return dailys;
    }

    public static long getOneDayTimeMillis() {
        return DAY_MS;
    }
}
