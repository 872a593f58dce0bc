/*
 * The launcher's small view animations: dialogs scaling and fading in and out, activity
 * transitions, edge shakes when focus cannot move further, fades, and press-like pulses and
 * bounces. Callbacks handed in run when the animation ends, except for showAnim, whose action
 * (showing the dialog) runs first so that the animated view is on screen.
 */
package com.dalsaria.launcher.impl;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.dalsaria.xfunc.function.Action;
import com.dalsaria.xfunc.function.Supplier;

public final class AnimImpl {

    private static final long DURATION = 250;
    private static final float SMALL = 0.8f;

    private AnimImpl() {
    }

    /**
     * Transition for an activity just started from the given one: the new screen fades in.
     */
    public static void prepareActivity(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Transition for a finishing activity: it fades out over the one below.
     */
    public static void releaseActivity(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void scaleFadeIn(View view) {
        scaleFadeInWithCallback(view, null);
    }

    public static void scaleFadeInWithCallback(View view, final Action onEnd) {
        view.setScaleX(SMALL);
        view.setScaleY(SMALL);
        view.setAlpha(0f);
        view.animate().scaleX(1f).scaleY(1f).alpha(1f).setDuration(DURATION)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onEnd != null) {
                            onEnd.call();
                        }
                    }
                }).start();
    }

    /**
     * Runs the show action, then scales and fades the view in.
     */
    public static void showAnim(View view, Action show) {
        show.call();
        scaleFadeIn(view);
    }

    /**
     * Scales and fades the view out, then calls the supplier (the real dismiss).
     */
    public static void scaleFadeOutConditional(View view, final Supplier<Boolean> onEnd) {
        view.animate().scaleX(SMALL).scaleY(SMALL).alpha(0f).setDuration(DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (onEnd != null) {
                            onEnd.call();
                        }
                    }
                }).start();
    }

    public static void fadeInWithCallback(View view, final Action onEnd) {
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.call();
                }
            }
        }).start();
    }

    public static void fadeOutWithCallback(final View view, final Action onEnd) {
        view.animate().alpha(0f).setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                view.setAlpha(1f);
                if (onEnd != null) {
                    onEnd.call();
                }
            }
        }).start();
    }

    /**
     * Shakes the view sideways by the given distance in pixels.
     */
    public static void shakeHorizontal(View view, float distance) {
        shake(view, View.TRANSLATION_X, distance);
    }

    /**
     * Shakes the view sideways by the given fraction of its width.
     */
    public static void shakeHorizontalRelative(View view, float fraction) {
        shake(view, View.TRANSLATION_X, view.getWidth() * fraction);
    }

    /**
     * Shakes the view up and down by the given fraction of its height.
     */
    public static void shakeVerticalRelative(View view, float fraction) {
        shake(view, View.TRANSLATION_Y, view.getHeight() * fraction);
    }

    /**
     * Shakes the view towards the edge it was pushed against: 1 left, 2 right, 3 up, 4 down;
     * the distance is the given fraction of its width or height.
     */
    public static void shakeInDirection(View view, float fraction, int direction) {
        switch (direction) {
            case 1:
                shake(view, View.TRANSLATION_X, -view.getWidth() * fraction);
                break;
            case 2:
                shake(view, View.TRANSLATION_X, view.getWidth() * fraction);
                break;
            case 3:
                shake(view, View.TRANSLATION_Y, -view.getHeight() * fraction);
                break;
            default:
                shake(view, View.TRANSLATION_Y, view.getHeight() * fraction);
                break;
        }
    }

    private static void shake(View view, android.util.Property<View, Float> property, float distance) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property,
                0f, distance, -distance, distance, -distance, distance / 2, -distance / 2, 0f);
        animator.setDuration(400);
        animator.start();
    }

    /**
     * A quick press-like shrink and return.
     */
    public static void pulse(View view) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 0.85f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 0.85f, 1f));
        set.setDuration(200);
        set.start();
    }

    /**
     * A bounce (grow past the size and settle) for a view taking focus, not yet started; the
     * action runs when it ends.
     */
    public static Animator playBounce(View view, final Action onEnd) {
        AnimatorSet set = new AnimatorSet();
        set.playTogether(ObjectAnimator.ofFloat(view, View.SCALE_X, 1f, 1.1f, 0.97f, 1f),
                ObjectAnimator.ofFloat(view, View.SCALE_Y, 1f, 1.1f, 0.97f, 1f));
        set.setDuration(350);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (onEnd != null) {
                    onEnd.call();
                }
            }
        });
        return set;
    }
}
