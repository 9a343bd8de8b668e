/*
 * Calendar-based helpers for week ends and day starts, with month shifts and same-day checks
 * delegated to Commons Lang; all use the default time zone.
 */
package com.norvavel.bwplus.common.util;

import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    private DateUtils() {}

    /**
     * 日期所在周（周一至周日）的周日 23:59:59
     */
    public static Date getSundayOfThisWeek(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // Calendar numbers Sunday 1 to Saturday 7, so Monday (2) moves 6 days ahead and Saturday
        // (7) one, while Sunday stays, making Sunday the last day of the week.
        int toSunday = dayOfWeek == Calendar.SUNDAY ? 0 : 8 - dayOfWeek;
        c.add(Calendar.DAY_OF_MONTH, toSunday);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        // Zeroed milliseconds make the result 23:59:59.000.
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    public static Date oneMonthBefore(Date date) {
        return org.apache.commons.lang3.time.DateUtils.addMonths(date, -1);
    }

    public static boolean isSameDay(Date date1, Date date2) {
        return org.apache.commons.lang3.time.DateUtils.isSameDay(date1, date2);
    }

    /**
     * 今天零点加 dayOffset 天
     */
    public static Date zeroDate(int dayOffset) {
        // Truncating to DAY_OF_MONTH clears the time to midnight, so zeroDate(-1) is yesterday at
        // 00:00.
        Date today = org.apache.commons.lang3.time.DateUtils.truncate(new Date(), Calendar.DAY_OF_MONTH);
        return org.apache.commons.lang3.time.DateUtils.addDays(today, dayOffset);
    }
}
