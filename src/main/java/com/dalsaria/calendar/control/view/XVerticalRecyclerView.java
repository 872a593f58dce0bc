/*
 * Vertical list view built on DBVerticalRecyclerView that turns off item animations.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBVerticalRecyclerView;

/**
 * X RecyclerView
 */
public class XVerticalRecyclerView extends DBVerticalRecyclerView {
    public XVerticalRecyclerView(Context context) {
        super(context);
        // A null item animator means adds, removals and changes apply without animation. Each
        // constructor sets it, so every creation path, including inflation from XML, behaves the
        // same.
        setItemAnimator(null);
    }

    public XVerticalRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setItemAnimator(null);
    }

    public XVerticalRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemAnimator(null);
    }

}
