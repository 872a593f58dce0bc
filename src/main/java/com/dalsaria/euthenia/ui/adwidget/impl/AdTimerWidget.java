/*
 * Wraps a circular progress view used as the ad countdown. attach creates it hidden with a centre
 * drawer, adds it to this widget and adds this widget to the container, only once. The first
 * setProgress call makes it visible. Layout comes from setWidgetLayoutParams or from updateLayout,
 * which also passes a change flag to the progress view. release stops any animation, hides the
 * view and drops the reference so later calls are ignored.
 */
package com.dalsaria.euthenia.ui.adwidget.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.dalsaria.euthenia.ui.adwidget.AdWidgetView;
import com.dalsaria.euthenia.ui.adwidget.AdContainer;
import com.dalsaria.euthenia.ui.style.progress.CenterDrawer;
import com.dalsaria.euthenia.ui.style.progress.CircleProgressView;

/**
 * <p> FileName：AdTimerWidget.java </p>
 */

public class AdTimerWidget extends AdWidgetView {
    private CircleProgressView timerView;

    public AdTimerWidget(Context context) {
        super(context);
    }

    public AdTimerWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTimerWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void attach(AdContainer container) {
        if (timerView == null) {
            timerView = new CircleProgressView(context);
            timerView.setTag("ad_timer");
            addView(timerView);
            // Hidden until a progress value arrives, so no empty ring shows before the countdown
            // starts.
            timerView.setVisibility(INVISIBLE);
            timerView.setOnCenterDraw(new CenterDrawer());
            container.addView(this);
        }
    }

    public void setProgress(int progress) {
        if (timerView != null) {
            // Made visible on each update, so the first progress value reveals the ring.
            timerView.setVisibility(VISIBLE);
            timerView.setProgress(progress);
        }
    }

    @Override
    public void release() {
        if (timerView != null) {
            // Clearing the animation first stops it running on a view that is being dropped.
            timerView.clearAnimation();
            timerView.setVisibility(GONE);
            timerView = null;
        }
    }

    public void updateLayout(boolean ischange, LayoutParams params) {
        if (timerView != null) {
            timerView.setLayoutParams(params);
            timerView.setChange(ischange);
        }
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
        if (timerView != null) {
            timerView.setLayoutParams(params);
        }
    }
}
