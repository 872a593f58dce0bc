/*
 * Sets the default ValueAnimator interpolator on a view's property animator, creating that
 * interpolator on first use and reusing it afterwards.
 */
package com.dalsaria.yggdrasill.animation;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;

public class AnimatedInterpolatorStrategy implements InterpolatorStrategy {

    private TimeInterpolator interpolator;

    @Override
    public void applyInterpolator(View view) {
        if (interpolator == null) {
            interpolator = new ValueAnimator().getInterpolator();
        }
        view.animate().setInterpolator(interpolator);
    }
}
