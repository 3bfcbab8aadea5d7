/*
 * Converts between epoch-millisecond timestamps and text, and computes day, week, month and year
 * boundaries. Each formatting and parsing call builds a new SimpleDateFormat and uses the device
 * default zone unless a zone ID is passed; a few helpers instead pin the fixed GMT+08:00 offset.
 * The boundary helpers load a Calendar and overwrite its time fields, and several build on others:
 * getYearDays uses the year start and end, getDaysByYearMonth uses getMonthEndTime,
 * getEightOfOneDay chains formatTime and parseTime, and getWeekDaily uses getDayWeek. Only
 * constants are shared, so calls carry no state between them.
 */
package com.study.wearlink.util;

import android.text.TextUtils;
import android.util.Log;

import com.misanix.common.log.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    private static final String TAG = TimeUtils.class.getSimpleName();

    public static final String MINUTES_TIME_FORMAT = "yyyy-MM-dd HH:mm";
    public static final String YYYY_MM_DD_HH = "yyyy/MM/dd HH:mm";
    public static final String INTEGRAL_TIME = "yyyy-MM-dd_HH-mm-ss";
    public static final String ACTIVITY_MONTH_TIME_FORMAT = "yyyy.MM.dd HH:mm";
    public static final String MM_DD = "MM/dd";
    public static final String YYYY = "yyyy年";
    public static final String MM = "MM月";
    public static final String YYYY_MM_DD = "yyyy-MM-dd";
    public static final String MONTH_FORMAT = "yyyy-MM-dd";
    public static final String SIMPLE_MONTH_FORMAT = "yyyy-MM";
    /**
     * A fixed-offset ID, so zones built from it never shift for daylight saving and each of its
     * days is exactly DAY_MS long.
     */
    public static final String TIME_ZONE_BJ = "GMT+08:00";
    public static final String DATE_FORMAT_TWO = "yyyy-MM-dd HH:mm:ss";
    public static final String TIME = "HH";

    private static final int NUMBER_23 = 23;
    private static final int NUMBER_59 = 59;
    private static final int NUMBER_999 = 999;
    private static final int NUMBER_2 = 2;
    private static final int NUMBER_6 = 6;
    /**
     * 一分钟的毫秒数
     */
    public static final long MIN_MS = 1000 * 60;
    /**
     * 一天的毫秒数
     */
    public static final long DAY_MS = 1000 * 60 * 60 * 24;
    private static final int NUMBER_8 = 8;
    public static final String MONTH_FORMAT_SHARE = "yyyy年MM月dd日";

    private TimeUtils() {

    }

    public static String formatTime(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The device default zone is used, so daylight saving is applied.
        TimeZone tzc = TimeZone.getDefault();
        sdf.setTimeZone(tzc);
        return sdf.format(new Date(time));
    }

    public static String formatTime(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        TimeZone tzc = TimeZone.getDefault();
        sdf.setTimeZone(tzc);
        return sdf.format(date);
    }

    /**
     * TimeZone.getTimeZone falls back to GMT when it cannot understand the ID, so a mistyped zone
     * formats in GMT instead of failing.
     */
    public static String formatTime(long time, String format, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(new Date(time));
    }

    public static String formatTime(Date date, String format, String timeZone) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
        return sdf.format(date);
    }

    /**
     * 判断白天还是晚上
     *
     * @param time 时间戳
     * @return 1 表示白天
     */
    public static int judgeDayOrNight(long time) {
        // Reads the hour (00 to 23) in the default zone; hours 6 through 18 inclusive give 1, so
        // 18:59 gives 1 while 19:00 and 05:59 give 2.
        int hourTime = Integer.parseInt(formatTime(time, TIME));
        if (hourTime >= NUMBER_6 && hourTime <= 18) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * 时间格式化
     *
     * @param time long型时间戳
     * @return 时间格式化字符串
     */
    public static String formatTime(long time) {
        // Same result as formatTime(time, INTEGRAL_TIME): the time part uses hyphens after an
        // underscore, so the text holds no spaces or colons.
        SimpleDateFormat sdf = new SimpleDateFormat(INTEGRAL_TIME);
        TimeZone tzc = TimeZone.getDefault();
        sdf.setTimeZone(tzc);
        return sdf.format(new Date(time));
    }

    /**
     * 时间格式化
     *
     * @param date date型时间戳
     * @return 时间格式化字符串
     */
    public static String formatTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(INTEGRAL_TIME);
        TimeZone tzc = TimeZone.getDefault();
        sdf.setTimeZone(tzc);
        return sdf.format(date);
    }

    /**
     * 根据指定的时间戳获取所在周的周一和周日
     *
     * @param time 时间戳
     * @return 周一开始和周日结束的时间戳
     */
    public static long[] getDayWeek(long time) {
        // Index 0 receives Monday 00:00:00.000 and index 1 receives Sunday 23:59:59.999 of the
        // Monday-based week that contains time, in the default zone.
        long[] timeStamp = new long[NUMBER_2];
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // 周日为1
        int dateValue = calendar.get(Calendar.DAY_OF_WEEK);
        // Sunday (1) closes the week rather than opening it, so its end is fixed first and the
        // start is found by stepping back six days.
        if (dateValue == 1) {
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), NUMBER_23, NUMBER_59, NUMBER_59);
            // The six-argument set leaves milliseconds untouched, so they are set separately here
            // and in the other branch.
            calendar.set(Calendar.MILLISECOND, NUMBER_999);
            timeStamp[1] = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, -NUMBER_6);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            timeStamp[0] = calendar.getTimeInMillis();
        } else {
            // Steps back to Monday: DAY_OF_WEEK runs from 2 for Monday to 7 for Saturday, so
            // Wednesday (4) moves 2 - 4 = -2 days and Saturday (7) moves -5.
            calendar.add(Calendar.DAY_OF_MONTH, NUMBER_2 - dateValue);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            timeStamp[0] = calendar.getTimeInMillis();
            calendar.add(Calendar.DAY_OF_MONTH, NUMBER_6);
            calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), NUMBER_23, NUMBER_59, NUMBER_59);
            calendar.set(Calendar.MILLISECOND, NUMBER_999);
            timeStamp[1] = calendar.getTimeInMillis();
        }
        return timeStamp;
    }

    /***
     * 获取一年总天数
     *
     * @param time 时间戳
     * @return long
     */
    public static long getYearDays(long time) {
        // Adding 1 ms to the year's last millisecond gives the next year's first instant, so a
        // leap year yields 366 × 86,400,000 / DAY_MS = 366.
        long startTime = getYearStartTime(time);
        long endTime = getYearEndTime(time) + 1;
        return (endTime - startTime) / DAY_MS;
    }

    /**
     * 获取完整的时间 yyyy-MM-dd_HH-mm-ss
     */
    public static String getFullDate(long timestamp) {
        // Passing a long works because DateFormat.format(Object) accepts a Number as milliseconds;
        // no zone is set, so the formatter's default zone applies.
        SimpleDateFormat dateFormat = new SimpleDateFormat(INTEGRAL_TIME);
        return dateFormat.format(timestamp);
    }

    /**
     * Returns 0 for null or empty text and, after logging, for text the pattern cannot parse, so a
     * 0 result cannot be told apart from the epoch itself. Parsing reads from the start of the
     * string, so trailing extra text is not an error.
     */
    public static long parseTime(String time, String format) {
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getDefault());
            try {
                return sdf.parse(time).getTime();
            } catch (ParseException e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        }
        return 0;
    }

    public static long parseTime(String time) {
        // Reads a yyyy-MM-dd string as midnight of that day in the default zone.
        return parseTime(time, YYYY_MM_DD);
    }

    public static long parseTime(String time, String format, String timeZone) {
        if (!TextUtils.isEmpty(time)) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            sdf.setTimeZone(TimeZone.getTimeZone(timeZone));
            try {
                return sdf.parse(time).getTime();
            } catch (ParseException e) {
                LogUtils.e(TAG, Log.getStackTraceString(e));
            }
        }
        return 0;
    }

    public static String getDateByTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        return sdf.format(timeStamp);
    }

    /**
     * 从时间戳获取该年包含的天数
     *
     * @param timeStamp 时间戳
     * @return 该年包含的天数
     */
    public static int getDayCountOfYear(long timeStamp) {
        // The year is read in the default zone; a year divisible by 4 is a leap year unless it is
        // divisible by 100 but not by 400, so 1900 gives 365 and 2000 gives 366.
        String date = new SimpleDateFormat("yyyy").format(timeStamp);
        int year = Integer.valueOf(date);
        return (((year % 4 == 0) && ((year % 100 != 0) || (year % 400 == 0))) ? 366 : 365);
    }

    public static String getTime(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(timeStamp);
    }

    /**
     * 返回时间字符串
     *
     * @param timeStamp 时间戳
     * @return 月份字符串
     */
    public static String getMonthStr(long timeStamp) {
        // Removes one leading zero, so month 03 becomes 3月 while months 10 to 12 are unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat(MM);
        String monthStr = sdf.format(timeStamp);
        if (monthStr.startsWith("0")) {
            monthStr = monthStr.substring(1);
        }
        return monthStr;
    }

    /**
     * 返回时间字符串
     *
     * @param timeStamp 时间戳
     * @return 月/日字符串
     */
    public static String getDateOfMonth(long timeStamp) {
        // Produces month/day without leading zeros: 03/05 becomes 3/05 and then 3/5, while 10/05
        // keeps its month and becomes 10/5.
        SimpleDateFormat sdf = new SimpleDateFormat(MM_DD);
        String monthStr = sdf.format(timeStamp);
        if (monthStr.startsWith("0")) {
            monthStr = monthStr.substring(1);
        }
        // Checks the day's tens digit, the second-to-last character; replacing "/0" only when that
        // digit is zero leaves days such as 10 or 20 intact.
        if (monthStr.substring(monthStr.length() - 2, monthStr.length() - 1).equals("0")) {
            monthStr = monthStr.replace("/0", "/");
        }
        return monthStr;
    }

    /**
     * 获取当前月份的最后一天
     *
     * @param millis 当前毫秒数
     */
    public static long getLastDayOfMonth(long millis) {
        // getActualMaximum gives the month's real length (28 to 31), so the result is its last day
        // at 23:59:59.999 in the default zone, the same value getMonthEndTimeV2 returns.
        String timeId = TimeZone.getDefault().getID();
        Calendar cale = Calendar.getInstance();
        cale.setTimeZone(TimeZone.getTimeZone(timeId));
        cale.setTimeInMillis(millis);
        cale.add(Calendar.YEAR, 0);
        cale.add(Calendar.MONTH, 0);
        cale.set(Calendar.DATE, cale.getActualMaximum(Calendar.DAY_OF_MONTH));
        cale.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        cale.set(Calendar.MINUTE, NUMBER_59);
        cale.set(Calendar.SECOND, NUMBER_59);
        cale.set(Calendar.MILLISECOND, NUMBER_999);
        return cale.getTimeInMillis();
    }

    /**
     * 获取当前某一周的开始毫秒数
     *
     * @param millis 每一周中任意一天的毫秒数
     */
    public static long getWeekStart(long millis) {
        String timeId = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeId));
        cal.setTimeInMillis(millis);
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        // (DAY_OF_WEEK - MONDAY + 7) % 7 counts days since Monday: Monday gives 0, Saturday (7 - 2
        // + 7) % 7 = 5 and Sunday (1 - 2 + 7) % 7 = 6, so Sunday belongs to the week that began
        // six days earlier, as in getDayWeek.
        cal.add(Calendar.DATE, -((cal.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY + 7) % 7));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 从时间戳获取该月包含的天数
     *
     * @param timeStamp 时间戳
     * @return 该月包含的天数
     */
    public static int getDaysByYearMonth(long timeStamp) {
        // getMonthEndTime lands on the month's last day, so its two-digit day number is the month
        // length, e.g. "30" gives 30.
        SimpleDateFormat sdf = new SimpleDateFormat("dd");
        return Integer.parseInt(sdf.format(getMonthEndTime(timeStamp)));
    }

    /**
     * 得到时间在当年的第几天
     */
    public static int getCurDayInYear() {
        // Counts from 1 for the first day of the year, in the default zone.
        Calendar calendar = Calendar.getInstance();
        //设置当前时间
        calendar.setTime(new Date(System.currentTimeMillis()));
        //获取当前年的第几天数
        return calendar.get(Calendar.DAY_OF_YEAR);
    }

    /***
     * 获取当天开始时间戳
     * @param timeStamp 时间戳
     * @return long类型
     */
    public static long getDailyStartTime(Long timeStamp) {
        // The Long is unboxed by setTimeInMillis, so a null argument throws NullPointerException;
        // the other Long-taking boundary helpers behave the same way.
        String timeId = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeId));
        cal.setTimeInMillis(timeStamp);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 获得开始时间当天零点与结束时间相隔的天数
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 天数
     */
    public static int getDays(Long startTime, long endTime) {
        long dailyStartTime = getDailyStartTime(startTime);
        // Subtracts endTime from the start day's midnight, so the result is positive only when
        // endTime lies before that midnight; integer division drops partial days, so a 2.5-day gap
        // gives 2.
        return (Long.valueOf((dailyStartTime - endTime) / DAY_MS)).intValue();
    }

    /***
     * 获取当天结束时间戳
     * @param timeStamp 时间戳
     * @return long类型
     */
    public static long getDailyEndTime(Long timeStamp) {
        String timeId = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeId));
        cal.setTimeInMillis(timeStamp);
        cal.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        cal.set(Calendar.MINUTE, NUMBER_59);
        cal.set(Calendar.SECOND, NUMBER_59);
        cal.set(Calendar.MILLISECOND, NUMBER_999);
        return cal.getTimeInMillis();
    }

    /**
     * 获取当月开始时间 (从0点0分0秒...)
     *
     * @param timeStamp 时间戳
     */
    public static long getMonthStartTime(Long timeStamp) {
        String timeId = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeId));
        cal.setTimeInMillis(timeStamp);
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 获取当月的结束时间 (最后一天的0点0分0秒...)
     *
     * @param timeStamp 时间戳
     */
    public static long getMonthEndTime(Long timeStamp) {
        // Unlike getMonthEndTimeV2, this stops at 00:00:00.000 of the last day, so later instants
        // on that day fall after it.
        String timeId = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeId));
        cal.setTimeInMillis(timeStamp);
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 获取当月的结束时间 最后一天的23时59分59秒
     *
     * @param timeStamp 时间戳
     */
    public static long getMonthEndTimeV2(Long timeStamp) {
        String timeId = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeId));
        cal.setTimeInMillis(timeStamp);
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DATE, cal.getActualMaximum(Calendar.DAY_OF_MONTH));
        cal.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        cal.set(Calendar.MINUTE, NUMBER_59);
        cal.set(Calendar.SECOND, NUMBER_59);
        cal.set(Calendar.MILLISECOND, NUMBER_999);
        return cal.getTimeInMillis();
    }

    /**
     * 获取当年的开始时间
     *
     * @param timeStamp 时间戳
     */
    public static long getYearStartTime(Long timeStamp) {
        String timeId = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeId));
        cal.setTimeInMillis(timeStamp);
        cal.add(Calendar.YEAR, 0);
        cal.add(Calendar.DATE, 0);
        cal.add(Calendar.MONTH, 0);
        cal.set(Calendar.DAY_OF_YEAR, 1);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * 获取当年的最后一天
     *
     * @param timeStamp 时间戳
     */
    public static long getYearEndTime(Long timeStamp) {
        String timeId = TimeZone.getDefault().getID();
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(timeId));
        cal.setTimeInMillis(timeStamp);
        int maxYear = cal.get(Calendar.YEAR);
        // clear() resets every calendar field but keeps the zone set above; the following
        // set(YEAR) pins the year to maxYear on its first day, and the time fields then become
        // 23:59:59.999.
        cal.clear();
        cal.add(Calendar.YEAR, maxYear);
        cal.set(Calendar.YEAR, maxYear);
        cal.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        cal.set(Calendar.MINUTE, NUMBER_59);
        cal.set(Calendar.SECOND, NUMBER_59);
        cal.set(Calendar.MILLISECOND, NUMBER_999);
        // Rolling day-of-year back from day 1 wraps within the same year to its last day (365 or
        // 366) without changing the year.
        cal.roll(Calendar.DAY_OF_YEAR, -1);
        return cal.getTimeInMillis();
    }

    /**
     * 从时间戳获取月份
     *
     * @param timeStamp 时间戳
     * @return 月份
     */
    public static int getMonth(long timeStamp) {
        SimpleDateFormat sdf = new SimpleDateFormat("MM");
        String month = sdf.format(timeStamp);
        if (month.startsWith("0")) {
            month = month.substring(1);
        }
        return Integer.parseInt(month);
    }

    /**
     * (使用北京时间)传入两个日期格式为yyyy-MM-dd，计算两个日期相隔的天数(endTime - startTime)
     *
     * @param startTime 开始时间 yyyy-MM-dd
     * @param endTime   结束时间 yyyy-MM-dd
     * @return 相隔的天数
     */
    public static int getDayInterval(String startTime, String endTime) {
        // Both strings are read as midnight at the fixed GMT+08:00 offset, so a valid pair differs
        // by an exact multiple of DAY_MS; two dates three days apart give 3. An unparseable string
        // counts as 0 and yields a very large interval.
        long startStamp = parseTime(startTime, YYYY_MM_DD, TIME_ZONE_BJ);
        long endStamp = parseTime(endTime, YYYY_MM_DD, TIME_ZONE_BJ);
        return (Long.valueOf((endStamp - startStamp) / DAY_MS)).intValue();
    }

    /**
     * (使用北京时间)获取一天的起始和结束时间戳
     *
     * @param timeStamp 时间戳
     * @return long类型数组
     */
    public static long[] getDayTime(long timeStamp) {
        // Boundaries follow the fixed GMT+08:00 day whatever the device zone: timestamp 0 is 08:00
        // there, so start is -28,800,000 and end is 57,599,999.
        Calendar cal = Calendar.getInstance();
        cal.setTimeZone(TimeZone.getTimeZone(TIME_ZONE_BJ));
        cal.setTimeInMillis(timeStamp);
        // 设置为0点0分0秒
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        long startTime = cal.getTimeInMillis();
        // 设置为23点59分59秒
        cal.set(Calendar.HOUR_OF_DAY, NUMBER_23);
        cal.set(Calendar.MINUTE, NUMBER_59);
        cal.set(Calendar.SECOND, NUMBER_59);
        cal.set(Calendar.MILLISECOND, NUMBER_999);
        long endTime = cal.getTimeInMillis();

        LogUtils.i(TAG, "getDayTime start::" + startTime + ", end::" + endTime);
        return new long[] {startTime, endTime};
    }

    /**
     * 获取日期20:00到次日20:00时间戳
     */
    public static long[] getEightOfOneDay(long timeStamp) {
        // Finds the 20:00-to-20:00 window containing timeStamp, with both ends parsed in the
        // default zone; characters 11 and 12 of the yyyy-MM-dd HH:mm:ss text hold the hour that
        // picks the side.
        String currentTime = TimeUtils.formatTime(timeStamp, TimeUtils.DATE_FORMAT_TWO);
        // 取小时部分
        String time = currentTime.substring(11, 13);
        long[] timeDouble = new long[2];
        int timeInt = Integer.valueOf(time);
        // Before 20:00 the window began the previous evening, so 19:59 gives yesterday 20:00 to
        // today 20:00, while exactly 20:00 opens a window that ends tomorrow at 20:00.
        if (timeInt < 20) {
            timeDouble[0] = TimeUtils.parseTime(TimeUtils.formatTime(timeStamp - DAY_MS, TimeUtils.YYYY_MM_DD) +
                " 20:00:00", TimeUtils.DATE_FORMAT_TWO);
            timeDouble[1] = TimeUtils.parseTime(TimeUtils.formatTime(timeStamp, TimeUtils.YYYY_MM_DD) +
                " 20:00:00", TimeUtils.DATE_FORMAT_TWO);
        } else {
            timeDouble[0] = TimeUtils.parseTime(TimeUtils.formatTime(timeStamp, TimeUtils.YYYY_MM_DD) +
                " 20:00:00", TimeUtils.DATE_FORMAT_TWO);
            timeDouble[1] = TimeUtils.parseTime(TimeUtils.formatTime(timeStamp + DAY_MS, TimeUtils.YYYY_MM_DD) +
                " 20:00:00", TimeUtils.DATE_FORMAT_TWO);
        }
        return timeDouble;
    }

    public static long getOneDayTimeMillis() {
        return DAY_MS;
    }

    /**
     * 根据北京时区伪装的时间获取真实的时间戳
     */
    public static long[] getBJStartAndEndTime(String times) {
        // Expects a yyyy-MM-dd string and gives 00:00:00.000 and 23:59:59.000 at GMT+08:00; the
        // end lacks the .999 milliseconds that getDayTime uses. A null argument becomes the
        // non-empty text "null 00:00:00", fails to parse, and yields 0 for both.
        long[] timeDouble = new long[2];
        timeDouble[0] = TimeUtils.parseTime(times + " 00:00:00", TimeUtils.DATE_FORMAT_TWO,
            TimeUtils.TIME_ZONE_BJ);
        timeDouble[1] = TimeUtils.parseTime(times + " 23:59:59",
            TimeUtils.DATE_FORMAT_TWO, TimeUtils.TIME_ZONE_BJ);
        return timeDouble;
    }

    /**
     * 获取一周的日期，显示格式为：3/14
     */
    public static String[] getWeekDaily(long weekStartTime) {
        // Moves any instant to its week's Monday through getDayWeek, then steps 24 hours at a time
        // to build seven M/d labels, Monday first.
        long weekStart = TimeUtils.getDayWeek(weekStartTime)[0];
        String[] weeklyDays = new String[7];
        for (int i = 0; i < 7; i++) {
            long newTime = weekStart + i * TimeUtils.getOneDayTimeMillis();
            // M表示月
            String day = TimeUtils.formatTime(newTime, "M/d");
            weeklyDays[i] = day;
        }
        return weeklyDays;
    }
}
