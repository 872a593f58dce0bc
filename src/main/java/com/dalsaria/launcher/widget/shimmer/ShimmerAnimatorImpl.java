/*
 * ShimmerAnimator over one ShimmerLayout: a single sweep of a white band, begun a short moment
 * after the focus arrives (so quick focus moves through a row do not flash every item) and only
 * if the item still has focus then.
 */
package com.dalsaria.launcher.widget.shimmer;

import android.graphics.Color;
import android.view.View;

public class ShimmerAnimatorImpl implements ShimmerAnimator {
    private static final long START_DELAY_MS = 300;

    private final ShimmerLayout shimmerLayout;
    private Runnable pendingStart;
    private View pendingTarget;

    public ShimmerAnimatorImpl(ShimmerLayout shimmerLayout) {
        this.shimmerLayout = shimmerLayout;
    }

    @Override
    public void prepare() {
        shimmerLayout.setShimmerColor(Color.parseColor("#66FFFFFF"));
        shimmerLayout.setShimmerAngle(30);
        shimmerLayout.setRepeatCount(0);
        shimmerLayout.setShimmerAnimationDuration(1160);
        shimmerLayout.setMaskWidth(1.0f);
    }

    @Override
    public void start(View target, final View owner) {
        cancelPending();
        pendingStart = () -> {
            pendingStart = null;
            if (owner.hasFocus()) {
                shimmerLayout.startShimmerAnimation();
            }
        };
        pendingTarget = target;
        target.postDelayed(pendingStart, START_DELAY_MS);
    }

    @Override
    public void stop() {
        cancelPending();
        shimmerLayout.stopShimmerAnimation();
    }

    @Override
    public void reset() {
        stop();
    }

    @Override
    public void onItemClicked() {
        shimmerLayout.startShimmerAnimation();
    }

    private void cancelPending() {
        if (pendingStart != null) {
            pendingTarget.removeCallbacks(pendingStart);
            pendingStart = null;
        }
    }
}
