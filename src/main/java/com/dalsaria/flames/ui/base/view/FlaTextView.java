/*
 * Text view with no behaviour of its own: each of its three constructors passes its arguments
 * unchanged to the matching GonTextView constructor.
 */
package com.dalsaria.flames.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonTextView;

public class FlaTextView extends GonTextView {


    public FlaTextView(Context context) {
        super(context);
    }

    public FlaTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlaTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
