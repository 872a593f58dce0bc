/*
 * Fades a view in when the calendar opens and out when it closes; the action runs when the fade
 * has ended.
 */
package com.dalsaria.calendar.util;

import android.view.View;

import com.dalsaria.xfunc.function.Action;

public class ViewAnimator {
    private static final long DURATION = 300;

    public static void playShowAnimation(View view, final Action action) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                action.call();
            }
        }).start();
    }

    public static void playDismissAnimation(View view, final Action action) {
        view.animate().alpha(0f).setDuration(DURATION).withEndAction(new Runnable() {
            @Override
            public void run() {
                action.call();
            }
        }).start();
    }
}
