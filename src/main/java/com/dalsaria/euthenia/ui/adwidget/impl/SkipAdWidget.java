/*
 * Shows the skip hint: a background image, a skip icon and text telling the user to press the
 * right key, with the key name in orange. attach loads the two images from assets, creates the
 * three views once and adds them straight to the container rather than to this widget. The views
 * start hidden and are listed in the shared sub-element map. layoutElements sizes them, sets the
 * images and text, and keeps them hidden when the container can't skip. setSkipShown shows or
 * hides all three together, and release hides and drops them.
 */
package com.dalsaria.euthenia.ui.adwidget.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

import com.dalsaria.euthenia.ui.adwidget.AdWidgetView;
import com.dalsaria.euthenia.ui.adwidget.AdContainer;

/**
 * <p> FileName：SkipAdWidget.java </p>
 * 广告跳过的控件
 */

public class SkipAdWidget extends AdWidgetView {
    private TextView skipTagView;
    private Drawable skipIcon;
    private Drawable skipBg;
    private ImageView skipIconView;
    private ImageView skipBgView;
    private int textSizePx;

    public SkipAdWidget(Context context) {
        super(context);
    }

    public SkipAdWidget(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SkipAdWidget(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void attach(AdContainer container) {
        // Any load failure is swallowed, leaving the drawable null or unchanged, so the views
        // simply show no image.
        try {
            skipBg = loadAssetDrawable("db_icon_bg.png");
            skipIcon = loadAssetDrawable("db_icon_skip.png");
        } catch (Throwable ex) {
        }
        if (skipBgView == null) {
            skipBgView = new ImageView(context);
            container.addView(skipBgView);
        }
        if (skipIconView == null) {
            skipIconView = new ImageView(context);
            container.addView(skipIconView);
        }
        if (skipTagView == null) {
            skipTagView = new TextView(context);
            container.addView(skipTagView);
        }
        setSkipVisibility(INVISIBLE);
        // Keys are enum values, so repeated attach calls overwrite the same three entries instead
        // of adding more.
        subElements.put(SkipElement.SKIP_AD_BG, skipBgView);
        subElements.put(SkipElement.SKIP_AD_ICON, skipIconView);
        subElements.put(SkipElement.SKIP_AD_TAG, skipTagView);
    }

    /**
     * The stream is closed in finally whether decoding succeeds or throws. A failure to open
     * propagates to the caller.
     */
    private Drawable loadAssetDrawable(String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            return Drawable.createFromStream(in, name);
        } finally {
            in.close();
        }
    }

    /**
     * Needs at least three params, in the order background, icon, text; fewer throws
     * ArrayIndexOutOfBoundsException.
     */
    public void layoutElements(AdContainer container, LayoutParams... layoutParams) {
        skipBgView.setLayoutParams(layoutParams[0]);
        skipIconView.setLayoutParams(layoutParams[1]);
        skipTagView.setLayoutParams(layoutParams[2]);
        skipIconView.setImageDrawable(skipIcon);
        skipBgView.setImageDrawable(skipBg);
        setUpSkipWidget(container);
    }

    private void setUpSkipWidget(AdContainer container) {

        String skipTip = "按 \"右键\" 跳过广告";
        // The highlight starts after the two leading characters, so startIndex is 2 and endIndex
        // is 6 for the four-character quoted key name.
        int startIndex = skipTip.indexOf("\"右键\"");
        int endIndex = startIndex + "\"右键\"".length();
        SpannableStringBuilder style = new SpannableStringBuilder(skipTip);
        style.setSpan(new ForegroundColorSpan(0xFFFF8A00), startIndex, endIndex,
                Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        skipTagView.setText(style);
        skipTagView.setTextColor(0xFFFFFFFF);
        skipTagView.setTextSize(getTextSize());

        // Nothing here makes the views visible. They stay hidden from attach, and this call keeps
        // them hidden when skipping is not allowed.
        if (!container.canSkip()) {
            setSkipVisibility(INVISIBLE);
        }
    }

    @Override
    public void release() {
        // All three views are cleared only when all three exist.
        if (skipBgView != null && skipIconView != null && skipTagView != null) {
            skipBgView.setVisibility(GONE);
            skipIconView.setVisibility(GONE);
            skipTagView.setVisibility(GONE);
            skipBgView = null;
            skipIconView = null;
            skipTagView = null;
        }
    }

    @Override
    public void setWidgetLayoutParams(LayoutParams params) {
    }

    private void setSkipVisibility(int visibility) {
        skipBgView.setVisibility(visibility);
        skipIconView.setVisibility(visibility);
        skipTagView.setVisibility(visibility);
    }

    public boolean setSkipShown(int visibility) {
        boolean isShown = false;
        if (visibility == VISIBLE) {
            isShown = true;
        }
        setSkipVisibility(visibility);
        return isShown;
    }

    public void setTextSize(int textSize) {
        this.textSizePx = textSize;
    }

    /**
     * Converts pixels to sp for TextView.setTextSize(float): 30 px at scaledDensity 3.0 gives 10
     * sp.
     */
    private float getTextSize() {
        return textSizePx / getResources().getDisplayMetrics().scaledDensity;
    }

    /**
     * Keys of the sub-element map, one per view this widget adds.
     */
    public enum SkipElement {
        SKIP_AD_BG,
        SKIP_AD_ICON,
        SKIP_AD_TAG,
    }
}
