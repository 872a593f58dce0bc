/*
 * Page indicator of the open-ability pager: a horizontal list of dots in which one item is the
 * selected one. Its width can be capped with setMaxWidth.
 */
package com.dalsaria.launcher.widget.viewpage;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class Indicator extends RecyclerView {
    /**
     * Width cap in pixels; -1 leaves the width alone.
     */
    private int maxWidth = -1;

    public Indicator(Context context) {
        this(context, null);
    }

    public Indicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Indicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    /**
     * Marks the item at index as selected and the others as not.
     */
    public void setSelectedIndex(int index) {
        LayoutManager manager = getLayoutManager();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(manager != null && manager.getPosition(child) == index);
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int size = MeasureSpec.getSize(widthSpec);
        if (maxWidth >= 0 && (MeasureSpec.getMode(widthSpec) == MeasureSpec.UNSPECIFIED || size > maxWidth)) {
            widthSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthSpec, heightSpec);
    }
}
