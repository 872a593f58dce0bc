/*
 * Focus animation of the message rows: enlarge scales a view up to the given factor, shrink
 * scales it back to its normal size.
 */
package com.dalsaria.flames.ui.util;

import android.view.View;

public final class AnimUtils {

    private static final long DURATION_MS = 200;

    private AnimUtils() {
    }

    public static void enlarge(View view, float scale) {
        view.animate().scaleX(scale).scaleY(scale).setDuration(DURATION_MS).start();
    }

    public static void shrink(View view, float scale) {
        view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION_MS).start();
    }
}
