package com.dalsaria.euthenia.ui.adwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.ui.adwidget.impl.AdTagWidget;
import com.dalsaria.euthenia.ui.adwidget.impl.SkipAdWidget;
import com.dalsaria.euthenia.util.ScaleHelper;

/**
 * Base of the ad views: a RelativeLayout laid out in 1920x1080 design units that carries the
 * "广告" tag and the splash tip ("按 右键 跳过广告"). Subclasses add their own views in initView
 * and then call super.initView. The ad may be skipped while the splash tip shows.
 */
public class AdContainer extends RelativeLayout {

    protected static final String TAG = AdContainer.class.getSimpleName();

    private AdTagWidget adTagWidget;
    private SkipAdWidget skipWidget;
    private boolean splashTipVisible;

    public AdContainer(Context context) {
        super(context);
    }

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void initView(Context context) {
        adTagWidget = new AdTagWidget(context);
        ((AdWidgetView) adTagWidget).attach(this);
        layoutAdTag();

        skipWidget = new SkipAdWidget(context);
        ((AdWidgetView) skipWidget).attach(this);
        ScaleHelper scale = ScaleHelper.getInstance();
        skipWidget.setTextSize(scale.scaleFont(26));
        skipWidget.layoutElements(this,
                scale.createLayoutParams(1480, 40, 400, 64),
                scale.createLayoutParams(1500, 52, 40, 40),
                scale.createLayoutParams(1550, 52, 320, 40));
        skipWidget.setSkipShown(INVISIBLE);
    }

    /**
     * Places the ad tag (top left by default).
     */
    public void layoutAdTag() {
        adTagWidget.setTextSize(ScaleHelper.getInstance().scaleFont(20));
        adTagWidget.setWidgetLayoutParams(ScaleHelper.getInstance().createLayoutParams(40, 40, 60, 29));
    }

    public AdTagWidget getAdFontWidget() {
        return adTagWidget;
    }

    public boolean canSkip() {
        return splashTipVisible;
    }

    public void setAdTagHideEnable(boolean hide) {
        if (adTagWidget != null) {
            adTagWidget.setAdTagVisibility(!hide);
        }
    }

    public void setSplashAdTipVisible(boolean visible) {
        splashTipVisible = visible;
        if (skipWidget != null) {
            skipWidget.setSkipShown(visible ? VISIBLE : INVISIBLE);
        }
    }

    /**
     * Frees the tag and tip widgets.
     */
    public void recycle() {
        if (adTagWidget != null) {
            adTagWidget.release();
        }
        if (skipWidget != null) {
            skipWidget.release();
        }
        splashTipVisible = false;
    }

    public void destroy() {
        recycle();
        removeAllViews();
    }

    /**
     * Layout parameters in design units; MATCH_PARENT and WRAP_CONTENT sizes are kept as they are.
     */
    public LayoutParams createParams(int x, int y, int width, int height) {
        ScaleHelper scale = ScaleHelper.getInstance();
        LayoutParams params = new LayoutParams(width < 0 ? width : scale.scaleWidth(width),
                height < 0 ? height : scale.scaleHeight(height));
        params.leftMargin = scale.scaleWidth(x);
        params.topMargin = scale.scaleHeight(y);
        return params;
    }
}
