/*
 * Drives the light sweep of a ShimmerLayout for a focusable item: start when the item gains
 * focus, stop when it loses it, reset when its content changes, and one more sweep on a click.
 */
package com.dalsaria.launcher.widget.shimmer;

import android.view.View;

public interface ShimmerAnimator {

    /**
     * Sets the sweep up once, before the first start.
     */
    void prepare();

    /**
     * Starts the sweep over target, as long as owner still has focus when it begins.
     */
    void start(View target, View owner);

    void stop();

    void reset();

    void onItemClicked();
}
