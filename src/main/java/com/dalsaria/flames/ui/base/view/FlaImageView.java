/*
 * Image view that adds no behaviour of its own: each of its three constructors hands its arguments
 * unchanged to the matching GonImageView constructor.
 */
package com.dalsaria.flames.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonImageView;

public class FlaImageView extends GonImageView {
    public FlaImageView(Context context) {
        super(context);
    }

    public FlaImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlaImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
