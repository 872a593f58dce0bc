/*
 * Do-nothing strategy chosen below HONEYCOMB_MR1; its constructor is package-private.
 */
package com.dalsaria.yggdrasill.animation;

import android.view.View;

public class NoOpInterpolatorStrategy implements InterpolatorStrategy {
    NoOpInterpolatorStrategy() {
    }

    @Override
    public void applyInterpolator(View view) {

    }
}
