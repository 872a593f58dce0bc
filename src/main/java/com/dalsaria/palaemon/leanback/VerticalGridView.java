/*
 * Vertically scrolling palaemon grid; setNumColumns sets how many items share a row, and
 * setColumnWidth (when set) the width each item is laid out with.
 */
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VerticalGridView extends BaseGridView {

    private int mColumnWidth;

    public VerticalGridView(Context context) {
        this(context, null);
    }

    public VerticalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VerticalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, VERTICAL);
    }

    public void setNumColumns(int numColumns) {
        mLayoutManager.setSpanCount(numColumns);
    }

    public void setColumnWidth(int columnWidth) {
        mColumnWidth = columnWidth;
        requestLayout();
    }

    @Override
    public void onChildAttachedToWindow(View child) {
        super.onChildAttachedToWindow(child);
        if (mColumnWidth > 0 && child.getLayoutParams() != null) {
            child.getLayoutParams().width = mColumnWidth;
        }
    }
}
