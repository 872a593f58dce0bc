/*
 * An installed app's launcher icon as the icon views use it: the drawable as loaded, the same
 * drawable as a plain icon when it is not adaptive (null otherwise), and the foreground and
 * background layers of an adaptive icon (null for a plain icon).
 */
package com.dalsaria.library.utils;

import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;

public class AppIcon {

    private final Drawable drawable;
    private final Drawable icon;
    private final Drawable foreground;
    private final Drawable background;

    AppIcon(Drawable drawable) {
        this.drawable = drawable;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && drawable instanceof AdaptiveIconDrawable) {
            AdaptiveIconDrawable adaptive = (AdaptiveIconDrawable) drawable;
            this.icon = null;
            this.foreground = adaptive.getForeground();
            this.background = adaptive.getBackground();
        } else {
            this.icon = drawable;
            this.foreground = null;
            this.background = null;
        }
    }

    public Drawable getDrawable() {
        return drawable;
    }

    public Drawable getIcon() {
        return icon;
    }

    public Drawable getForeground() {
        return foreground;
    }

    public Drawable getBackground() {
        return background;
    }
}
