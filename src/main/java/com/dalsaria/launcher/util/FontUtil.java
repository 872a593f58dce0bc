/*
 * Typefaces of the home screen's texts: digits (clock, codes) use the app's number font from the
 * assets (the one the weather panel uses), other texts the system's default face.
 */
package com.dalsaria.launcher.util;

import android.graphics.Typeface;

import com.dalsaria.calendar.util.FontUtils;
import com.dalsaria.library.utils.Utils;

public final class FontUtil {

    private static final FontUtil INSTANCE = new FontUtil();

    private FontUtil() {
    }

    public static FontUtil getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getTextTypeface() {
        return Typeface.DEFAULT;
    }

    public Typeface getNumberTypeface() {
        return FontUtils.getTypeFace(Utils.getContext());
    }

    public Typeface getDinTypeface() {
        return FontUtils.getTypeFace(Utils.getContext());
    }
}
