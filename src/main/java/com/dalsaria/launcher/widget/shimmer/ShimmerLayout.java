/*
 * Frame layout that can sweep a light band over its content: a strip of the shimmer colour,
 * fading out to both sides, slanted by the shimmer angle and as wide as maskWidth times the
 * layout width, moves from the left edge to the right one. startShimmerAnimation runs the sweep
 * (once more per repeat count, or without end for ValueAnimator.INFINITE), stopShimmerAnimation
 * ends it and removes the band.
 */
package com.dalsaria.launcher.widget.shimmer;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonFrameLayout;

public class ShimmerLayout extends GonFrameLayout {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int shimmerColor = Color.parseColor("#4DFFFFFF");
    private int shimmerAngle = 20;
    private int repeatCount = ValueAnimator.INFINITE;
    private int duration = 1500;
    private float maskWidth = 0.5f;

    private ValueAnimator animator;
    /**
     * Left edge of the band in pixels while a sweep runs.
     */
    private float bandLeft;
    private boolean shimmering;

    public ShimmerLayout(Context context) {
        this(context, null);
    }

    public ShimmerLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShimmerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setWillNotDraw(false);
    }

    public void setShimmerColor(int shimmerColor) {
        this.shimmerColor = shimmerColor;
    }

    public void setShimmerAngle(int shimmerAngle) {
        this.shimmerAngle = shimmerAngle;
    }

    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    public void setShimmerAnimationDuration(int duration) {
        this.duration = duration;
    }

    public void setMaskWidth(float maskWidth) {
        this.maskWidth = maskWidth;
    }

    public void startShimmerAnimation() {
        stopShimmerAnimation();
        final float bandWidth = getWidth() * maskWidth;
        float slant = (float) (getHeight() * Math.tan(Math.toRadians(shimmerAngle)));
        animator = ValueAnimator.ofFloat(-bandWidth - Math.abs(slant), getWidth() + Math.abs(slant));
        animator.setDuration(duration);
        animator.setRepeatCount(repeatCount);
        animator.addUpdateListener(animation -> {
            bandLeft = (float) animation.getAnimatedValue();
            invalidate();
        });
        shimmering = true;
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        if (shimmering) {
            shimmering = false;
            invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!shimmering || getWidth() == 0) {
            return;
        }
        float bandWidth = getWidth() * maskWidth;
        double angle = Math.toRadians(shimmerAngle);
        int transparent = shimmerColor & 0x00FFFFFF;
        // The colour runs across the band along the slant; outside the band it is transparent.
        paint.setShader(new LinearGradient(bandLeft, 0,
                bandLeft + (float) (bandWidth * Math.cos(angle)), (float) (bandWidth * Math.sin(angle)),
                new int[]{transparent, shimmerColor, transparent}, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }
}
