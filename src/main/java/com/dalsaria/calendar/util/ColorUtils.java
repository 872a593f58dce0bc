/*
 * Colours of the weather panel by weather icon number (see BackgroundUtils for the grouping):
 * the panel's background colour.
 */
package com.dalsaria.calendar.util;

public class ColorUtils {
    private static final int[] PANEL_COLORS = {
            0x66e0a030, // sunny
            0x66708090, // cloudy
            0x663060a0, // rain
            0x66a0c0e0, // snow
            0x66404040, // plain
    };

    public static int[] getBgColors(int weatherId) {
        return new int[]{PANEL_COLORS[BackgroundUtils.weatherGroup(weatherId)]};
    }
}
