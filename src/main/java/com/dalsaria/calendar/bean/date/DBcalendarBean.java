/*
 * The months built for the calendar dialog when it opens.
 */
package com.dalsaria.calendar.bean.date;

import com.dalsaria.calendar.bean.CalendarBean;

import java.util.List;

public class DBcalendarBean {
    public List<CalendarBean> mCalendarBeanList;

    public DBcalendarBean(List<CalendarBean> calendarBeanList) {
        this.mCalendarBeanList = calendarBeanList;
    }
}
