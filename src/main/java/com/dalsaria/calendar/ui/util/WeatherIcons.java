/*
 * Holds a lookup table of weather drawable resource ids that callers index by position.
 */
package com.dalsaria.calendar.ui.util;

import com.dalsaria.calendar.R;

/**
 * <p>天气所用小图标</p >
 */
public class WeatherIcons {
    /**
     * There are 35 entries, so valid indices are 0 to 34 and anything else throws
     * ArrayIndexOutOfBoundsException. Several positions share one drawable, and two positions give
     * icon_weather_new_none. For example, index 0 yields icon_weather_new_1, while indices 6 and 7
     * both yield icon_weather_new_8. Inserting or removing an entry shifts every later index.
     */
    public static final int[] ICONS = new int[]{R.drawable.icon_weather_new_1,
            R.drawable.icon_weather_new_2,
            R.drawable.icon_weather_new_3,
            R.drawable.icon_weather_new_4,
            R.drawable.icon_weather_new_5,
            R.drawable.icon_weather_new_6,
            R.drawable.icon_weather_new_8,
            R.drawable.icon_weather_new_8,
            R.drawable.icon_weather_new_9,
            R.drawable.icon_weather_new_10,
            R.drawable.icon_weather_new_11,
            R.drawable.icon_weather_new_11,
            R.drawable.icon_weather_new_11,
            R.drawable.icon_weather_new_15,
            R.drawable.icon_weather_new_15,
            R.drawable.icon_weather_new_16,
            R.drawable.icon_weather_new_17,
            R.drawable.icon_weather_new_17,
            R.drawable.icon_weather_new_19,
            R.drawable.icon_weather_new_8,
            R.drawable.icon_weather_new_30,
            R.drawable.icon_weather_new_8,
            R.drawable.icon_weather_new_8,
            R.drawable.icon_weather_new_9,
            R.drawable.icon_weather_new_10,
            R.drawable.icon_weather_new_10,
            R.drawable.icon_weather_new_15,
            R.drawable.icon_weather_new_16,
            R.drawable.icon_weather_new_17,
            R.drawable.icon_weather_new_30,
            R.drawable.icon_weather_new_30,
            R.drawable.icon_weather_new_30,
            R.drawable.icon_weather_new_none,
            R.drawable.icon_weather_new_31,
            R.drawable.icon_weather_new_none,
    };
}
