/*
 * A Chinese lunar date: lunar year, month 1-12 (isLeap for the leap month) and day 1-30.
 */
package com.dalsaria.calendar.bean.date;

public class Lunar {
    public boolean isLeap;
    public int lunarYear;
    public int lunarMonth;
    public int lunarDay;
}
