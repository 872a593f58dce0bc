/*
 * Date helpers of the calendar and the weather tile. setTime takes the server's clock: from then
 * on "now" (getYear, getMonth, getWeekDay) is the device clock shifted by the difference seen
 * then. Also formats dates and times, names week days, and finds the day's festival and solar term
 * (a solar term is the moment the sun's apparent longitude reaches a multiple of 15 degrees,
 * found with the low-precision solar formulas of Meeus, Astronomical Algorithms ch. 25, and dated
 * in China time).
 */
package com.dalsaria.calendar.util;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtils {
    private static final String[] WEEK_NAMES = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
    private static final String[] SHORT_WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
    private static final String[] SOLAR_TERMS = {"小寒", "大寒", "立春", "雨水", "惊蛰", "春分", "清明", "谷雨",
            "立夏", "小满", "芒种", "夏至", "小暑", "大暑", "立秋", "处暑", "白露", "秋分", "寒露", "霜降",
            "立冬", "小雪", "大雪", "冬至"};
    private static final double J2000 = 2451545.0;
    private static final double UNIX_EPOCH_JD = 2440587.5;
    private static final double TROPICAL_YEAR_DAYS = 365.2422;
    private static final String[] SOLAR_FESTIVALS = {"0101元旦", "0214情人节", "0308妇女节", "0312植树节",
            "0401愚人节", "0501劳动节", "0504青年节", "0601儿童节", "0701建党节", "0801建军节", "0910教师节",
            "1001国庆节", "1224平安夜", "1225圣诞节"};
    private static final String[] LUNAR_FESTIVALS = {"0101春节", "0115元宵节", "0202龙抬头", "0505端午节",
            "0707七夕", "0715中元节", "0815中秋节", "0909重阳节", "1208腊八节", "1223小年"};

    private static long offsetMillis;

    /**
     * Takes the given date as the current time.
     */
    public static void setTime(Date date) {
        offsetMillis = date.getTime() - System.currentTimeMillis();
    }

    private static Calendar now() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + offsetMillis);
        return calendar;
    }

    public static int getYear() {
        return now().get(Calendar.YEAR);
    }

    /**
     * The current month, 1-12.
     */
    public static int getMonth() {
        return now().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return now().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * The current week day, as 星期一.
     */
    public static String getWeekDay() {
        return WEEK_NAMES[now().get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The short week day name (周一) of a yyyy-MM-dd date, or "" if it cannot be read.
     */
    public static String getWeekName(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(date));
            return SHORT_WEEK_NAMES[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            return "";
        }
    }

    /**
     * Month and day, as 2月10日.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("M月d日", Locale.CHINA).format(date);
    }

    public static String formatTime(long timestamp, boolean is24Hour) {
        return new SimpleDateFormat(is24Hour ? "HH:mm" : "hh:mm", Locale.CHINA).format(new Date(timestamp));
    }

    public static String formatTime(Date date, boolean is24Hour) {
        return formatTime(date.getTime(), is24Hour);
    }

    public static String format(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * The festival of the day, or "" if none: lunar festivals (with New Year's Eve) first when
     * withLunar is set, then the solar ones.
     */
    public static String getFestival(long timestamp, boolean withLunar) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        if (withLunar) {
            Solar solar = new Solar();
            solar.solarYear = calendar.get(Calendar.YEAR);
            solar.solarMonth = calendar.get(Calendar.MONTH) + 1;
            solar.solarDay = calendar.get(Calendar.DAY_OF_MONTH);
            Lunar lunar = LunarConverter.solarToLunar(solar);
            if (lunar != null && !lunar.isLeap) {
                if (lunar.lunarMonth == 12 && lunar.lunarDay == LunarConverter.monthDays(lunar.lunarYear, 12)) {
                    return "除夕";
                }
                String festival = find(LUNAR_FESTIVALS, lunar.lunarMonth, lunar.lunarDay);
                if (festival != null) {
                    return festival;
                }
            }
        }
        String festival = find(SOLAR_FESTIVALS, calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
        return festival != null ? festival : "";
    }

    private static String find(String[] festivals, int month, int day) {
        String key = String.format(Locale.US, "%02d%02d", month, day);
        for (String festival : festivals) {
            if (festival.startsWith(key)) {
                return festival.substring(4);
            }
        }
        return null;
    }

    /**
     * The name of the solar term that falls on the day, or "" if none does.
     */
    public static String getSolarTerm(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        for (int n = (month - 1) * 2; n < month * 2; n++) {
            if (getSolarTermDay(year, n) == day) {
                return SOLAR_TERMS[n];
            }
        }
        return "";
    }

    /**
     * Day of month (China time) of solar term n (0 = 小寒 at 285 degrees ... 23 = 冬至 at 270) in
     * the given year.
     */
    static int getSolarTermDay(int year, int n) {
        double target = (285 + 15 * n) % 360;
        // Start from the mean date of the term and refine: the sun moves about 360 degrees a year.
        double jd = julianDay(year, 1, 6) + n * TROPICAL_YEAR_DAYS / 24;
        for (int i = 0; i < 5; i++) {
            double diff = target - sunLongitude(jd);
            diff -= 360 * Math.floor((diff + 180) / 360);
            jd += diff / 360 * TROPICAL_YEAR_DAYS;
        }
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"));
        calendar.setTimeInMillis((long) ((jd - UNIX_EPOCH_JD) * 86400000L));
        return calendar.get(Calendar.DAY_OF_MONTH);
    }

    private static double julianDay(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / 86400000.0 + UNIX_EPOCH_JD;
    }

    /**
     * The sun's apparent longitude in degrees at the given Julian day.
     */
    private static double sunLongitude(double jd) {
        double t = (jd - J2000) / 36525;
        double l0 = 280.46646 + 36000.76983 * t + 0.0003032 * t * t;
        double m = Math.toRadians(357.52911 + 35999.05029 * t - 0.0001537 * t * t);
        double c = (1.914602 - 0.004817 * t - 0.000014 * t * t) * Math.sin(m)
                + (0.019993 - 0.000101 * t) * Math.sin(2 * m) + 0.000289 * Math.sin(3 * m);
        double omega = Math.toRadians(125.04 - 1934.136 * t);
        double longitude = l0 + c - 0.00569 - 0.00478 * Math.sin(omega);
        return longitude - 360 * Math.floor(longitude / 360);
    }
}
