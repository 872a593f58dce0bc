/*
 * Routes applyInterpolator to a strategy picked once, at class load, from the device's SDK level.
 */
package com.dalsaria.yggdrasill.animation;

import android.os.Build;
import android.view.View;

public class InterpolatorHelper {
    private static InterpolatorStrategy strategy;

    static {
        // view.animate() needs API 12 (HONEYCOMB_MR1), so older devices get the no-op strategy.
        strategy = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1 ?
                new AnimatedInterpolatorStrategy()
                : new NoOpInterpolatorStrategy();
    }

    public static void applyInterpolator(View view) {
        strategy.applyInterpolator(view);
    }
}
