/*
 * Horizontal progress bar drawn from two rounded GradientDrawables: the background fills the whole
 * view, and the front is clipped to the filled fraction current/max. init loads the default shapes
 * and rounds their corners. setMax must be called before setCurrent, since current is clamped to
 * max when it is set, and nothing is drawn while max is 0.
 */
package com.dalsaria.update.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.dalsaria.update.R;
import com.dalsaria.update.util.AppContext;

public class RoundDrawableProgressBar extends View {

    private GradientDrawable backgroundDrawable;
    private GradientDrawable frontDrawable;
    private Rect progressBounds;
    private long max;
    private long current;
    /**
     * -1 marks that no resource was chosen; init replaces both with the default shape resources.
     */
    private int backgroundResId = -1, frontResId = -1;

    public RoundDrawableProgressBar(Context context) {
        super(context);
        init(context);

    }

    private void init(Context context) {
        if (backgroundResId == -1) {
            backgroundResId = R.drawable.shape_progress_background;
        }
        if (frontResId == -1) {
            frontResId = R.drawable.shape_progress_front;
        }
        Resources res = context.getResources();
        Drawable save = res.getDrawable(backgroundResId);
        Drawable progress = res.getDrawable(frontResId);

        // These casts require the resources to be gradient shapes; any other drawable type throws
        // ClassCastException here.
        backgroundDrawable = (GradientDrawable) save;
        frontDrawable = (GradientDrawable) progress;

        // 增加圆角
        backgroundDrawable.setCornerRadius(AppContext.scaleWidth(10));
        frontDrawable.setCornerRadius(AppContext.scaleWidth(10));
        progressBounds = new Rect();
    }

    public RoundDrawableProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoundDrawableProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);

    }

    public long getCurrent() {
        return current;
    }

    public long getMax() {
        return max;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundResId == -1 || frontResId == -1) return;
        // Guards the division below against a max of 0.
        if (max == 0) return;

        int w = getWidth();
        int h = getHeight();

        progressBounds.left = 0;
        progressBounds.top = 0;
        progressBounds.right = w;
        progressBounds.bottom = h;

        backgroundDrawable.setBounds(progressBounds);
        backgroundDrawable.draw(canvas);
        frontDrawable.setBounds(progressBounds);
        // Clamps again because setMax can lower max after setCurrent has run.
        if (current > max) current = max;

        // save and restore keep the clip from affecting later drawing on the same canvas.
        canvas.save();
        // The math is done in long, so it does not overflow int. Width 300, current 40 and max 100
        // give a right edge of 300*40/100 = 120 px, so 40% of the front shows.
        canvas.clipRect(0, 0, getWidth() * current / max, getHeight(),
                Region.Op.INTERSECT);
        frontDrawable.draw(canvas);
        canvas.restore();

    }

    /**
     * Only swaps the drawable; the corner radius from init is not applied and there is no
     * invalidate, so the change appears on the next redraw.
     */
    public void setBackground(GradientDrawable backgroundDrawable) {
        this.backgroundDrawable = backgroundDrawable;
    }

    public void setCurrent(long p) {
        // A p above max is stored as max; for example, max 100 and p 150 give 100. While max is
        // still 0, any positive p becomes 0.
        current = (p > max) ? max : p;
        invalidate();
    }

    public void setFrontDrawable(GradientDrawable progressDrawable) {
        frontDrawable = progressDrawable;
    }

    /**
     * There is no invalidate here; the new max appears on the next redraw, such as the one
     * setCurrent triggers.
     */
    public void setMax(long m) {
        max = m;
    }

}
