/*
 * One month of the calendar list: its year, month (1-12) and the days shown in its grid.
 */
package com.dalsaria.calendar.bean;

import java.util.List;

public class CalendarBean {
    public int year;
    public int month;
    public List<CalendarDate> mDateList;
}
