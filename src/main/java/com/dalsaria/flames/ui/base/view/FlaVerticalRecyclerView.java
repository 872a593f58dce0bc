/*
 * Recycler view subclass whose three constructors only forward their arguments to GonRecyclerView;
 * it sets no layout manager or orientation of its own.
 */
package com.dalsaria.flames.ui.base.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonRecyclerView;

public class FlaVerticalRecyclerView extends GonRecyclerView {


    public FlaVerticalRecyclerView(Context context) {
        super(context);
    }

    public FlaVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlaVerticalRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
