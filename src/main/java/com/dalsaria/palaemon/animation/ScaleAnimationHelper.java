/*
 * Scales a view between two factors, using the duration and interpolator from AnimationConfig. Its
 * scale-enabled flag picks either an ObjectAnimator on the real scaleX and scaleY properties or a
 * ScaleAnimation that only transforms drawing.
 */
package com.dalsaria.palaemon.animation;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * view 动画
 */
public class ScaleAnimationHelper {

    /**
     * 放大缩小
     *
     * @param fromScale 开始比例
     * @param toScale   结束比例
     */
    public static void scaleView(View view, float fromScale, float toScale) {
        // The property path changes the view's actual scale values, so the end scale persists
        // without fill flags.
        if (AnimationConfig.getInstance().getScaleEnabled()) {
            ObjectAnimator oa = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat("scaleX", fromScale, toScale),
                    PropertyValuesHolder.ofFloat("scaleY", fromScale, toScale));
            oa.setInterpolator(AnimationConfig.getInstance().getInterpolator());
            oa.setDuration(AnimationConfig.getInstance().getDuration()).start();
        } else {
            // Pivots at the centre in pixels using integer division: a width of 101 gives a pivot
            // of 50. This branch takes no interpolator from the config.
            ScaleAnimation scaleAnimation = new ScaleAnimation(fromScale, toScale, fromScale, toScale, view.getWidth() / 2, view.getHeight() / 2);
            scaleAnimation.setDuration(AnimationConfig.getInstance().getDuration());
            // Without fillAfter, the view would snap back to its original scale when the animation
            // ends.
            scaleAnimation.setFillAfter(true);
            view.startAnimation(scaleAnimation);
        }
    }

}
