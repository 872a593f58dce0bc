/*
 * Subclass of DBRelativeLayout that only forwards constructors. Both focus binders require it as
 * their root and call its inherited setOnGlobalFocusChangedListner.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBRelativeLayout;

public class XRelativeLayout extends DBRelativeLayout{

    public XRelativeLayout(Context context) {
        super(context);
    }

    public XRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
