/*
 * Subclass of DBHorizontalRecyclerView that adds no behavior of its own; each constructor passes
 * its arguments to the matching superclass constructor.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBHorizontalRecyclerView;

public class FitHorizontalRecyclerView extends DBHorizontalRecyclerView {
    public FitHorizontalRecyclerView(Context context) {
        super(context);
    }

    public FitHorizontalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitHorizontalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
