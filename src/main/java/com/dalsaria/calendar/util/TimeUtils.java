/*
 * Texts of the home screen clock for a timestamp: the week day, the time of day and the date.
 */
package com.dalsaria.calendar.util;

public class TimeUtils {

    /**
     * The week day (星期一). The clock views show this first text in their week field.
     */
    public static String getHour(long timestamp) {
        return DateUtils.format(timestamp, "EEEE");
    }

    public static String getTime(long timestamp, boolean is24Hour) {
        return DateUtils.formatTime(timestamp, is24Hour);
    }

    /**
     * The date, as 02月10日.
     */
    public static String getDate(long timestamp) {
        return DateUtils.format(timestamp, "MM月dd日");
    }
}
