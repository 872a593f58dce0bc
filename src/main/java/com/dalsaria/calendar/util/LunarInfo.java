/*
 * Chinese names of lunar dates: getLunar gives today's lunar month and day (as 正月初一), using the
 * time set through DateUtils.setTime; getDayText names one calendar cell's lunar day.
 */
package com.dalsaria.calendar.util;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;

public class LunarInfo {
    private static final String[] MONTH_NAMES = {"正月", "二月", "三月", "四月", "五月", "六月", "七月", "八月",
            "九月", "十月", "冬月", "腊月"};
    private static final String[] DAY_NAMES = {"初一", "初二", "初三", "初四", "初五", "初六", "初七", "初八",
            "初九", "初十", "十一", "十二", "十三", "十四", "十五", "十六", "十七", "十八", "十九", "二十",
            "廿一", "廿二", "廿三", "廿四", "廿五", "廿六", "廿七", "廿八", "廿九", "三十"};

    /**
     * Today's lunar month and day, or "" outside the table's years.
     */
    public String getLunar() {
        Solar solar = new Solar();
        solar.solarYear = DateUtils.getYear();
        solar.solarMonth = DateUtils.getMonth();
        solar.solarDay = DateUtils.getDay();
        Lunar lunar = LunarConverter.solarToLunar(solar);
        return lunar == null ? "" : getMonthText(lunar) + DAY_NAMES[lunar.lunarDay - 1];
    }

    private static String getMonthText(Lunar lunar) {
        return (lunar.isLeap ? "闰" : "") + MONTH_NAMES[lunar.lunarMonth - 1];
    }

    /**
     * The text under a day of the grid: the month name on the first of a lunar month, else the
     * day name.
     */
    public static String getDayText(Lunar lunar) {
        if (lunar == null) {
            return "";
        }
        return lunar.lunarDay == 1 ? getMonthText(lunar) : DAY_NAMES[lunar.lunarDay - 1];
    }
}
