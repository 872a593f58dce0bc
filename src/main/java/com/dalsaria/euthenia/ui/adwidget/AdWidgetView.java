/*
 * Base class for ad overlay widgets, each a RelativeLayout. Subclasses build their child views in
 * attach, size them through setWidgetLayoutParams or their own layout methods, and hide and drop
 * them in release. Every constructor takes its working context from the ad manager's application
 * context, not the context passed in. Each constructor also creates the map that exposes a
 * widget's parts keyed by SkipElement.
 */
package com.dalsaria.euthenia.ui.adwidget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.adwidget.impl.SkipAdWidget.SkipElement;
import com.dalsaria.euthenia.ui.adwidget.AdContainer;

import java.util.HashMap;
import java.util.Map;

/**
 * <p> FileName：AdWidgetView.java </p>
 */

public abstract class AdWidgetView extends RelativeLayout {
    protected static final String TAG = AdWidgetView.class.getSimpleName();
    protected AdContainer container;
    protected Context context;
    /**
     * Subclasses fill this map. The getter returns this same live map, so callers see entries
     * added later.
     */
    protected Map<SkipElement, View> subElements;

    public AdWidgetView(Context context) {
        super(context);
        // The passed context goes only to the superclass. Views that subclasses build with this
        // field are tied to the application context.
        this.context = DalsariaAdManager.getInstance().getApplicationContext();
        subElements = new HashMap<>();
    }

    public AdWidgetView(Context context, @Nullable AttributeSet attrs) {

        super(context, attrs);

        this.context = DalsariaAdManager.getInstance().getApplicationContext();
        subElements = new HashMap<>();
    }

    public AdWidgetView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = DalsariaAdManager.getInstance().getApplicationContext();
        subElements = new HashMap<>();
    }

    /**
     * Subclasses override this to build their views; this version only stores the container.
     */
    protected void attach(AdContainer container) {
        this.container = container;
    }

    public abstract void setWidgetLayoutParams(LayoutParams params);

    public abstract void release();

    public Map<SkipElement, View> getSubElementsFromWidget() {
        return subElements;
    }
}
