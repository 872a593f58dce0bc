/*
 * Subclass of DBImageView that forwards the three standard view constructors unchanged, adding no
 * fields or behaviour of its own.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBImageView;

public class XImageView extends DBImageView {

    public XImageView(Context context) {
        super(context);
    }

    public XImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
