/*
 * Converts between Date and LocalDateTime in the JVM's default zone, counts whole days between two
 * dates, and shifts dates by days, months or years.
 */
package com.norvavel.bwplus.common.util;

import org.apache.commons.lang3.time.DateUtils;

import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DateUtil {

    private DateUtil() {}

    public static Date localDateTimeToDate(LocalDateTime localDateTime) {
        return Date.from(localDateTime.atZone(ZoneId.systemDefault()).toInstant());
    }

    public static LocalDateTime dateToLocalDateTime(Date date) {
        return LocalDateTime.ofInstant(date.toInstant(), ZoneId.systemDefault());
    }

    /**
     * 两个时间相差的整天数（to - from）
     */
    public static long getBetweenDay(Date from, Date to) {
        // Millisecond difference truncated toward zero: 47 hours gives 1, and a to earlier than
        // from gives a negative count.
        return TimeUnit.MILLISECONDS.toDays(to.getTime() - from.getTime());
    }

    /**
     * 在date基础上加days天
     */
    public static Date getBefDay(Date date, long days) {
        // A negative count moves the date back; the long is cast to int, so counts outside int
        // range wrap.
        return DateUtils.addDays(date, (int) days);
    }

    /**
     * 按单位（y年 m月 d日）计算到期时间
     */
    public static Date getExpireTime(String unit, Date start, Integer count) {
        // unit is case-sensitive; a null unit or null count throws NullPointerException. Month
        // steps clamp the day, e.g. "m" with 3 from Jan 31 gives Apr 30.
        switch (unit) {
            case "y":
                return DateUtils.addYears(start, count);
            case "m":
                return DateUtils.addMonths(start, count);
            case "d":
                return DateUtils.addDays(start, count);
            default:
                throw new IllegalArgumentException("時間單位錯誤");
        }
    }
}
