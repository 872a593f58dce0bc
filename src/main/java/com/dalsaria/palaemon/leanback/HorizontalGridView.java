/*
 * Horizontally scrolling palaemon grid; setNumRows sets how many items share a column.
 */
package com.dalsaria.palaemon.leanback;

import android.content.Context;
import android.util.AttributeSet;

public class HorizontalGridView extends BaseGridView {

    public HorizontalGridView(Context context) {
        this(context, null);
    }

    public HorizontalGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle, HORIZONTAL);
    }

    public void setNumRows(int numRows) {
        mLayoutManager.setSpanCount(numRows);
    }
}
