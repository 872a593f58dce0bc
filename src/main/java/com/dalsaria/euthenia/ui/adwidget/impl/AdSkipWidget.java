/*
 * Shows a rounded, translucent box holding an "ad" label and a countdown, and on request a divider
 * and a "press back to exit" hint that slide in. attach builds the views once and adds the box
 * straight to the container rather than to this widget. setSizes and setTime must come before
 * setLayoutPatams, because that call applies the style using the stored sizes and seconds.
 * setSkipShown reveals the hint with a horizontal grow animation, and release hides the box and
 * drops the reference so the next attach builds a new one.
 */
package com.dalsaria.euthenia.ui.adwidget.impl;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalsaria.euthenia.ui.adwidget.AdWidgetView;
import com.dalsaria.euthenia.ui.adwidget.AdContainer;

/**
 * <p> FileName：AdSkipWidget.java </p>
 */

public class AdSkipWidget extends AdWidgetView {
    private int cornerRadiusPx;
    private RelativeLayout rootLayout;
    /**
     * Countdown value shown as "<seconds>s". It is read only when the style is applied, so a later
     * setTime does not change the text until setLayoutPatams runs again.
     */
    private int seconds;
    private TextView adLabel;
    private View divider;
    private TextView timeText;
    private TextView hintText;
    private int textSizePx;

    public AdSkipWidget(Context context) {
        super(context);
    }

    public AdSkipWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdSkipWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void attach(AdContainer container) {
        // The guard keeps a second attach from adding another box, but every call still sets the
        // box and label INVISIBLE.
        if (rootLayout == null) {
            rootLayout = new RelativeLayout(getContext());
            adLabel = new TextView(getContext());
            divider = new TextView(getContext());
            timeText = new TextView(getContext());
            hintText = new TextView(getContext());
            // The divider and hint start GONE, so only the label and time take space until
            // setSkipShown makes them visible.
            divider.setVisibility(GONE);
            hintText.setVisibility(GONE);
            rootLayout.addView(adLabel);
            rootLayout.addView(divider);
            rootLayout.addView(timeText);
            rootLayout.addView(hintText);
            container.addView(rootLayout);
        }
        setAdSkipVisibity(INVISIBLE);
    }

    @Override
    public void release() {
        if (rootLayout != null) {
            rootLayout.setVisibility(GONE);
            rootLayout = null;
        }
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
    }

    /**
     * Needs at least five params. Index 4 is for the box, and indexes 0 to 3 are for the label,
     * divider, time and hint in the order they were added. Fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    public void setLayoutPatams(LayoutParams... layoutParams) {

        if (rootLayout != null) {
            rootLayout.setLayoutParams(layoutParams[4]);
            adLabel.setLayoutParams(layoutParams[0]);
            divider.setLayoutParams(layoutParams[1]);
            timeText.setLayoutParams(layoutParams[2]);
            hintText.setLayoutParams(layoutParams[3]);
        }
        applyStyle();
    }

    private void applyStyle() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        // ARGB colour with alpha 0x80, which is black at about half opacity.
        gradientDrawable.setColor(0x80000000);
        gradientDrawable.setCornerRadius(getXSize());
        rootLayout.setBackgroundDrawable(gradientDrawable);


        adLabel.setText("广告");
        adLabel.setTextSize(getTextSize());
        adLabel.setTextColor(0xFFFFFFFF);

        timeText.setText(getTime() + "s");
        timeText.setTextSize(getTextSize());
        timeText.setTextColor(0xFFFFFFFF);

        divider.setBackgroundColor(0xFFFFFFFF);

        hintText.setText("按返回键退出");
        hintText.setTextSize(getTextSize());
        hintText.setTextColor(0xFFFFFFFF);

    }

    /**
     * Returns true only for VISIBLE. INVISIBLE or GONE hides the divider and hint and returns
     * false without animating.
     */
    public boolean setSkipShown(int visibility) {
        boolean result = false;
        if (visibility == VISIBLE) {
            result = true;
        }
        hintText.setVisibility(visibility);
        divider.setVisibility(visibility);
        // Scales X from 0 to 1 with Y fixed and the default pivot at the left edge, so the box
        // widens rightwards over 300 ms. fillAfter keeps the full width after the animation ends.
        ScaleAnimation animation = new ScaleAnimation(0f, 1f, 1f, 1f);
        animation.setFillAfter(true);
        animation.setDuration(300);
        if (result) {
            rootLayout.startAnimation(animation);
        }
        return result;
    }

    public void setAdSkipVisibity(int visibity) {
        this.rootLayout.setVisibility(visibity);
        adLabel.setVisibility(visibity);
    }

    public void setSizes(int textSize, int cornerRadius) {
        this.cornerRadiusPx = cornerRadius;
        this.textSizePx = textSize;
    }

    private float getTextSize() {
        // Converts pixels to sp because TextView.setTextSize(float) takes sp. For example, 36 px
        // at scaledDensity 2.0 gives 18 sp, which renders as 36 px again.
        return textSizePx / getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * The corner radius is used as given, in pixels.
     */
    private float getXSize() {
        return cornerRadiusPx;
    }


    public void setTime(int time) {
        this.seconds = time;
    }

    public int getTime() {
        return seconds;
    }
}
