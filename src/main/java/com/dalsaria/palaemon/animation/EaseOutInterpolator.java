/*
 * A decelerating interpolator that starts fast and ends slow.
 */
package com.dalsaria.palaemon.animation;

import android.animation.TimeInterpolator;

/**
 * 先快后慢的减速插值
 */

public class EaseOutInterpolator implements TimeInterpolator {

    @Override
    public float getInterpolation(float input) {
        // For example, 0 gives 0, 0.5 gives 0.75, and 1 gives 1.
        return (2 - input) * input;
    }

}
