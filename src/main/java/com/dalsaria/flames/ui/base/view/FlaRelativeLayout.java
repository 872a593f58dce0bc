/*
 * Relative layout that adds no behaviour of its own; each of its three constructors forwards its
 * context, attributes and style unchanged to the matching GonRelativeLayout constructor.
 */
package com.dalsaria.flames.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.layout.GonRelativeLayout;

public class FlaRelativeLayout extends GonRelativeLayout {
    public FlaRelativeLayout(Context context) {
        super(context);
    }

    public FlaRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlaRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
