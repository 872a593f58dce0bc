/*
 * The launcher's name for DBLottieAnimationView (Gon scaling plus the palaemon focus system),
 * with start and stop for the loading views: they play and cancel the Lottie animation.
 */
package com.dalsaria.launcher.control.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.launcher.control.base.DBLottieAnimationView;

public class FitLottieAnimationView extends DBLottieAnimationView {

    public FitLottieAnimationView(Context context) {
        super(context);
    }

    public FitLottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitLottieAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void start() {
        playAnimation();
    }

    public void stop() {
        cancelAnimation();
    }
}
