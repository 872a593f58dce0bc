/*
 * Holds the animation settings that ScaleAnimationHelper reads: an ease-out interpolator, a 200 ms
 * duration and a flag that chooses between property animation and view animation. One lazily
 * created instance is shared through getInstance.
 */
package com.dalsaria.palaemon.animation;

import android.animation.TimeInterpolator;

/**
 * 动画配置
 */
public final class AnimationConfig {
    private static AnimationConfig instance = null;
    private TimeInterpolator interpolator = new EaseOutInterpolator();
    /**
     * Duration in milliseconds, passed to both animation paths.
     */
    private int duration = 200;
    private int scaleMode;
    /**
     * Defaults to false, so ScaleAnimationHelper takes its ScaleAnimation branch unless this is
     * true.
     */
    private boolean scaleEnabled;

    private AnimationConfig() {

    }

    public static AnimationConfig getInstance(){
        if (null == instance)
        {
            instance = new AnimationConfig();
        }
        return instance;
    }

    public int getScaleMode() {
        return scaleMode;
    }

    public int getDuration() {
        return duration;
    }

    public TimeInterpolator getInterpolator() {
        return interpolator;
    }

    public boolean getScaleEnabled(){
        return scaleEnabled;
    }

}
