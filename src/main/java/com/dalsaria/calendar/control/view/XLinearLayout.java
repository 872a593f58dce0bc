/*
 * Subclass of DBLinearLayout that forwards the three standard view constructors unchanged and adds
 * no behaviour, giving layouts a local type to use.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.layout.DBLinearLayout;

public class XLinearLayout extends DBLinearLayout {

    public XLinearLayout(Context context) {
        super(context);
    }

    public XLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
