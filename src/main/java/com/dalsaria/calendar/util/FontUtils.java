/*
 * The typeface of the weather panel's temperatures, loaded once from the app's assets.
 */
package com.dalsaria.calendar.util;

import android.content.Context;
import android.graphics.Typeface;

public class FontUtils {
    private static Typeface typeface;

    public static synchronized Typeface getTypeFace(Context context) {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "fonts/calendar_number.ttf");
        }
        return typeface;
    }
}
