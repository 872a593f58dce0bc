/*
 * Picks the calendar dialog's backgrounds by the weather: the weather icon number (0 sunny ...
 * 33 haze, -1 unknown, the index of WeatherIcons.ICONS) falls into one of five looks, sunny,
 * cloudy, rain, snow or plain, each with a page, a weather panel and an almanac panel background.
 */
package com.dalsaria.calendar.util;

import android.content.Context;
import android.widget.ImageView;

import com.dalsaria.calendar.R;

public class BackgroundUtils {
    static final int SUNNY = 0;
    static final int CLOUDY = 1;
    static final int RAIN = 2;
    static final int SNOW = 3;
    static final int PLAIN = 4;

    private static final int[][] BACKGROUNDS = {
            {R.drawable.bg_calendar_page_sunny, R.drawable.bg_calendar_weather_sunny, R.drawable.bg_calendar_huangli_sunny},
            {R.drawable.bg_calendar_page_cloudy, R.drawable.bg_calendar_weather_cloudy, R.drawable.bg_calendar_huangli_cloudy},
            {R.drawable.bg_calendar_page_rain, R.drawable.bg_calendar_weather_rain, R.drawable.bg_calendar_huangli_rain},
            {R.drawable.bg_calendar_page_snow, R.drawable.bg_calendar_weather_snow, R.drawable.bg_calendar_huangli_snow},
            {R.drawable.bg_calendar_page_plain, R.drawable.bg_calendar_weather_plain, R.drawable.bg_calendar_huangli_plain},
    };

    static int weatherGroup(int weatherId) {
        switch (weatherId) {
            case 0:
                return SUNNY;
            case 1:
            case 2:
            case 18:
            case 20:
            case 29:
            case 30:
            case 31:
            case 32:
            case 33:
                return CLOUDY;
            case 3:
            case 4:
            case 5:
            case 7:
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 19:
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
                return RAIN;
            case 6:
            case 13:
            case 14:
            case 15:
            case 16:
            case 17:
            case 26:
            case 27:
            case 28:
                return SNOW;
            default:
                return PLAIN;
        }
    }

    /**
     * Drawables for the page, the weather panel and the almanac panel, in that order.
     */
    public static int[] getWeatherBackgrounds(int weatherId) {
        return BACKGROUNDS[weatherGroup(weatherId)].clone();
    }

    /**
     * Gives the dialog the look of the weather: the page and the two panels get its
     * backgrounds. iconView is the weather view's background image, the same view as weatherBg in
     * the dialog's layout.
     */
    public static void switchWeatherBackground(Context context, ImageView backgroundImg, ImageView iconView,
                                               ImageView weatherBg, ImageView huangliBg, int weatherId) {
        int[] backgrounds = getWeatherBackgrounds(weatherId);
        backgroundImg.setBackgroundResource(backgrounds[0]);
        weatherBg.setBackgroundResource(backgrounds[1]);
        huangliBg.setBackgroundResource(backgrounds[2]);
    }
}
