/*
 * Horizontal scroll view built on GonHorizontalScrollView; its three constructors pass straight to
 * the base class and call an init step that adds no state.
 */
package com.dalsaria.palaemon.layout;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonHorizontalScrollView;

public class DBHScrollView extends GonHorizontalScrollView {


    public DBHScrollView(Context context) {
        super(context);
        init();
    }

    public DBHScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DBHScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }
}
