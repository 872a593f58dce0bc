/*
 * Short scale animations for focus changes: a view grows when it takes focus and shrinks back
 * when it loses it.
 */
package com.dalsaria.launcher.util;

import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPropertyAnimatorListener;
import android.support.v4.view.ViewPropertyAnimatorUpdateListener;
import android.view.View;

public final class ViewAnimUtil {

    private static final long DURATION = 200;

    private ViewAnimUtil() {
    }

    public static void scaleView(View view, float scale) {
        scale(view, scale, scale, null, null);
    }

    /**
     * Scales the view, telling the listener of the animation's start and end and the update
     * listener of each frame.
     */
    public static void scale(View view, float scaleX, float scaleY, ViewPropertyAnimatorListener listener,
                             ViewPropertyAnimatorUpdateListener updateListener) {
        ViewCompat.animate(view)
                .scaleX(scaleX)
                .scaleY(scaleY)
                .setDuration(DURATION)
                .setListener(listener)
                .setUpdateListener(updateListener)
                .start();
    }
}
