/*
 * Decelerating interpolator for pager scrolling: fast at the start, slowing towards the end. The
 * factor sets how strongly it slows (1 gives 1 - (1 - t)^2).
 */
package com.dalsaria.launcher.util;

import android.view.animation.Interpolator;

public class ScrollInterpolator implements Interpolator {

    private final float factor;

    public ScrollInterpolator(float factor) {
        this.factor = factor;
    }

    @Override
    public float getInterpolation(float input) {
        return (float) (1.0 - Math.pow(1.0 - input, 2 * factor));
    }
}
