/*
 * Shows a single centred "ad" label on a translucent grey background. attach creates the label
 * hidden, adds it to this widget and adds this widget to the container, only once. setTextSize
 * should come before setWidgetLayoutParams, which sizes the label and then applies its colours,
 * text and size. setTagShown and setAdTagVisibility switch it between VISIBLE and GONE, and
 * release hides it and drops the reference so later calls do nothing.
 */
package com.dalsaria.euthenia.ui.adwidget.impl;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dalsaria.euthenia.ui.adwidget.AdWidgetView;
import com.dalsaria.euthenia.ui.adwidget.AdContainer;

/**
 * <p> FileName：AdTagWidget.java </p>
 */

public class AdTagWidget extends AdWidgetView {
    private TextView adTagView;
    private int textSizePx;

    public AdTagWidget(Context context) {
        super(context);
    }

    public AdTagWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AdTagWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void attach(AdContainer container) {
        if (adTagView == null) {
            adTagView = new TextView(context);
            // The tag lets other code find this view with findViewWithTag.
            adTagView.setTag("ad_tag");
            // Starts INVISIBLE, so it keeps its space but shows nothing until told to.
            adTagView.setVisibility(INVISIBLE);
            addView(adTagView);
            container.addView(this);
        }
    }

    private void applyStyle() {
        adTagView.setTextColor(0xFFFCFDFD);
        adTagView.setGravity(Gravity.CENTER);
        adTagView.setBackgroundColor(0x66B5BCC2);
        adTagView.setText("广告");
        adTagView.setTextSize(getTextSize());
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
        if (adTagView != null) {
            adTagView.setLayoutParams(params);
        }
        applyStyle();
    }

    @Override
    public void release() {
        if (adTagView != null) {
            adTagView.setVisibility(GONE);
            adTagView = null;
        }
    }

    /**
     * Returns true only when the label exists and was made visible; it returns false for a hide
     * request or after release.
     */
    public boolean setTagShown(boolean isShown) {
        boolean result = false;
        if (adTagView != null) {
            if (isShown) {
                adTagView.setVisibility(VISIBLE);
                result = true;
            } else {
                adTagView.setVisibility(GONE);
            }
        }
        return result;
    }

    /**
     * Same effect as setTagShown but with no result. Checking the current state first skips
     * redundant setVisibility calls.
     */
    public void setAdTagVisibility(boolean isVisibility) {
        if (adTagView != null) {
            if (isVisibility) {
                if (adTagView.getVisibility() != VISIBLE) {
                    adTagView.setVisibility(VISIBLE);
                }
            } else {
                if (adTagView.getVisibility() != GONE) {
                    adTagView.setVisibility(GONE);
                }
            }
        }
    }

    public TextView getAdTextTv() {
        return adTagView;
    }

    public void setTextSize(int textSize) {
        this.textSizePx = textSize;
    }

    /**
     * Converts pixels to sp, as TextView.setTextSize(float) expects: 24 px at scaledDensity 1.5
     * gives 16 sp.
     */
    private float getTextSize() {
        return textSizePx / getResources().getDisplayMetrics().scaledDensity;
    }
}
