/*
 * Shows an app icon bitmap in an ImageView placed near the window's bottom-right corner. attach
 * creates the view once and adds this widget to the container. setIcon stores the bitmap and sets
 * visibility, but only setWidgetLayoutParams puts the bitmap into the view, so setIcon must come
 * first for the image to appear. computeIconParams works out size and margins from the window and
 * bitmap sizes, and release hides the view and drops it.
 */
package com.dalsaria.euthenia.ui.adwidget.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dalsaria.euthenia.ui.adwidget.AdWidgetView;
import com.dalsaria.euthenia.ui.adwidget.AdContainer;

/**
 * <p> FileName：AppIconWidget.java </p>
 */

public class AppIconWidget extends AdWidgetView {
    private ImageView appIconView;
    private Bitmap iconBitmap;

    public AppIconWidget(Context context) {
        super(context);
    }

    public AppIconWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AppIconWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void attach(AdContainer container) {
        if (appIconView == null) {
            appIconView = new ImageView(context);
            addView(appIconView);
            container.addView(this);
        }
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
        if (appIconView != null) {
            appIconView.setLayoutParams(params);
            // A recycled bitmap can't be drawn, so it is skipped and the view keeps whatever image
            // it had.
            if (iconBitmap != null && !iconBitmap.isRecycled()) {
                appIconView.setImageBitmap(iconBitmap);
            }
        }
    }

    public void setIcon(Bitmap icon, boolean showIcon) {
        if (appIconView != null) {
            // The bitmap is stored only while the view exists; after release it is ignored too.
            iconBitmap = icon;
            if (showIcon) {
                if (appIconView.getVisibility() != VISIBLE) {
                    appIconView.setVisibility(VISIBLE);
                }
            } else {
                appIconView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public void release() {
        if (appIconView != null) {
            appIconView.setVisibility(GONE);
            appIconView = null;
        }
    }

    public void showIcon() {
        if (appIconView != null) {
            if (appIconView.getVisibility() != VISIBLE) {
                appIconView.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Icon height is a sixteenth of the window height, and width keeps the bitmap's aspect ratio.
     * Margins leave 3% of the width to the right and 6% of the height below. bmpHeight must not be
     * 0, or the integer division throws. Example: a 1920x1080 window and 200x100 bitmap give
     * height 67, width 134, right gap 57 and bottom gap 64, so left margin 1729 and top margin
     * 949.
     */
    public LayoutParams computeIconParams(int winWidth, int winHeight, int bmpWidth, int bmpHeight) {
        int orginIconHeight = winHeight / 16;
        int orginIconWidth = bmpWidth * orginIconHeight / bmpHeight;
        int mTestIconMarginRight = winWidth * 3 / 100;
        int mTestIconMarginBottom = winHeight * 3 / 50;
        int marginLeft = winWidth - orginIconWidth - mTestIconMarginRight;
        int marginTop = winHeight - orginIconHeight - mTestIconMarginBottom;
        LayoutParams params = new LayoutParams(orginIconWidth, orginIconHeight);
        // Placement comes from left and top margins only, so the params assume the view starts at
        // the parent's top-left corner.
        params.setMargins(marginLeft, marginTop, 0, 0);
        return params;
    }

    public ImageView getAppIcon() {
        return appIconView;
    }
}
