// Stand-in for the research-platform SDK's DateUtil (not served).
package com.huawei.hiresearch.common.utli;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers.
 */
public final class DateUtil {
    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /**
     * @return the current time in epoch milliseconds
     */
    public static long getUnixTimeByCalendar() {
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * @return the epoch milliseconds as "yyyy-MM-dd HH:mm:ss" in the local zone
     */
    public static String getDateStr(long millis) {
        return formatDate(new Date(millis));
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat(PATTERN, Locale.getDefault()).format(date);
    }

    /**
     * @return the local day of the epoch milliseconds as yyyyMMdd, e.g. 20240131
     */
    public static int getIntDateFromTimeStamp(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100
                + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
