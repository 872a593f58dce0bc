/*
 * Turns the days that SolarCalendarUtil returns for a year and month into CalendarDate objects,
 * each pairing a solar date with the lunar date LunarConverter gives for it. A ParseException from
 * the day lookup is printed and yields an empty list, so callers must handle a month with no
 * dates.
 */
package com.dalsaria.calendar.ui.month;

import com.dalsaria.calendar.bean.CalendarDate;
import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;
import com.dalsaria.calendar.util.LunarConverter;
import com.dalsaria.calendar.util.SolarCalendarUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class MonthCalendarBuilder {
    public static List<CalendarDate> buildMonthDates(int year, int month) {
        List<CalendarDate> calendarDates = new ArrayList<>();

        List<SolarCalendarUtil.SolarDay> solarCalendar = null;
        try {
            solarCalendar = SolarCalendarUtil.getMonthDays(year, month);
        } catch (ParseException e) {
            ThrowableExtension.printStackTrace(e);
            return calendarDates;
        }

        int size = solarCalendar.size();
        for (int i = 0; i < size; i++) {
            Solar solar = new Solar();
            solar.solarYear = solarCalendar.get(i).getYear();
            solar.solarMonth = solarCalendar.get(i).getMonth();
            solar.solarDay = solarCalendar.get(i).getDay();

            Lunar lunar = LunarConverter.solarToLunar(solar);

            // The first flag is true only when the day's month equals the requested month, so any
            // returned day from another month gets false; the second flag is always false here.
            CalendarDate date = new CalendarDate(month == solarCalendar.get(i).getMonth(), false, solar, lunar);

            calendarDates.add(date);
        }

        return calendarDates;
    }
}
