/*
 * Strategy for setting an interpolator on a view's animation, chosen per SDK level.
 */
package com.dalsaria.yggdrasill.animation;

import android.view.View;

public interface InterpolatorStrategy {
    void applyInterpolator(View view);
}
