/*
 * Factory methods returning stateless easing curves that map animation progress from 0 to 1 onto
 * an output value. Some return Interpolator and others TimeInterpolator, so callers need the
 * matching type; the out-back and ease-out-back curves overshoot past 1 before settling.
 */
package com.dalsaria.yggdrasill.filemanager.util;

import android.animation.TimeInterpolator;
import android.view.animation.Interpolator;

public final class FileManagerInterpolatorUtil {


    /**
     * Transition 样式 先慢、中间快、再慢插值器
     */
    public static Interpolator getStartSlowEndSlowInterpolator() {
        return new Interpolator() {
            /**
             * quad:二次方缓动（t^2）；
             */
            private float easeInOutQuad(float input) {
                // Doubling splits the curve at the midpoint: the first half is 0.5·(2t)², the
                // second mirrors it. Example: t = 0.75 gives value 0.5 after subtracting 1, then
                // -0.5·(0.5·(-1.5) - 1) = 0.875.
                float value = input * 2;
                if (value < 1.f) {
                    return 0.5f * value * value;
                }
                value -= 1.f;
                return (-0.5f) * (value * (value - 2) - 1);
            }

            @Override
            public float getInterpolation(float input) {
                return easeInOutQuad(input);
            }
        };
    }

    /**
     * Transition 样式 先慢后快插值器
     */
    public static Interpolator getStartSlowEndFastInterpolator() {
        // Cubic ease-in, so 0.5 maps to 0.125.
        return input -> input * input * input;
    }

    /**
     * Transition 样式 先慢、回弹后停住插值器
     */
    public static TimeInterpolator getOutBackInterpolator() {
        return input -> {
            // The endpoints are pinned so the curve starts and stops at exactly 0 and 1.
            if (input == 0f) {
                return 0f;
            } else if (input == 1f) {
                return 1f;
            } else {
                float p = 0.3F;
                float s = p / 4.0F;
                // A decaying sine around 1 with period p; s = p/4 shifts the phase so the curve
                // starts near 0, and the amplitude halves for every 0.1 of input.
                return (float) (Math.pow(2.0D, (double) (-10.0F * input)) * Math.sin((input - s) * (2 * Math.PI / p)) + 1.0D);
            }
        };
    }

    /**
     * Transition 样式 先快、后慢、停住插值器
     */
    public static TimeInterpolator getEaseOutBackInterpolator() {
        return new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                // Shifting to t - 1 makes the curve end at 1; at input 0, t = -1 gives -2.70158 +
                // 1.70158 + 1 = 0, and between the ends it overshoots above 1.
                --input;
                float c1 = 1.70158F;
                float c3 = 2.70158F;
                return input * input * (input * c3 + c1) + 1.0F;
            }
        };

    }

    public static TimeInterpolator getEaseOutQuintInterpolator(){
        return  input -> {
            // Quintic ease-out: (t - 1)⁵ + 1, so 0.5 maps to 1 - 0.03125 = 0.96875.
            --input;
            return (input * input * input * input * input + 1.0F);
        };
    }

}
