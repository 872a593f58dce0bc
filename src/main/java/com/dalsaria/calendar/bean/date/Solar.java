/*
 * A Gregorian (solar) date: year, month 1-12, day 1-31.
 */
package com.dalsaria.calendar.bean.date;

public class Solar {
    public int solarYear;
    public int solarMonth;
    public int solarDay;
}
