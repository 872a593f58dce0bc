/*
 * Lays out the days of one month as the calendar grid shows them: six weeks starting on Sunday,
 * so the grid begins with the last days of the month before and ends with the first days of the
 * month after.
 */
package com.dalsaria.calendar.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SolarCalendarUtil {
    private static final int GRID_DAYS = 42;

    /**
     * The 42 days of the grid of the given month (1-12).
     */
    public static List<SolarDay> getMonthDays(int year, int month) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(format.parse(year + "-" + month + "-01"));
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        List<SolarDay> days = new ArrayList<>(GRID_DAYS);
        for (int i = 0; i < GRID_DAYS; i++) {
            days.add(new SolarDay(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                    calendar.get(Calendar.DAY_OF_MONTH)));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    public static class SolarDay {
        private final int year;
        private final int month;
        private final int day;

        SolarDay(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        public int getYear() {
            return year;
        }

        public int getMonth() {
            return month;
        }

        public int getDay() {
            return day;
        }
    }
}
