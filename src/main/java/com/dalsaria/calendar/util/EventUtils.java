/*
 * Analytics events of the calendar, sent through Umeng.
 */
package com.dalsaria.calendar.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

public class EventUtils {

    public static void reportWeatherClick(Context context) {
        MobclickAgent.onEvent(context, "calendar_weather_click");
    }
}
