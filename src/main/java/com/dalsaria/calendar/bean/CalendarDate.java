/*
 * One cell of a month grid: whether the day belongs to the month shown, whether it is selected,
 * and its solar and lunar dates.
 */
package com.dalsaria.calendar.bean;

import com.dalsaria.calendar.bean.date.Lunar;
import com.dalsaria.calendar.bean.date.Solar;

public class CalendarDate {
    private boolean inThisMonth;
    private boolean isSelect;
    private Solar solar;
    private Lunar lunar;

    public CalendarDate(boolean inThisMonth, boolean isSelect, Solar solar, Lunar lunar) {
        this.inThisMonth = inThisMonth;
        this.isSelect = isSelect;
        this.solar = solar;
        this.lunar = lunar;
    }

    public boolean isInThisMonth() {
        return inThisMonth;
    }

    public Solar getSolar() {
        return solar;
    }

    public Lunar getLunar() {
        return lunar;
    }
}
