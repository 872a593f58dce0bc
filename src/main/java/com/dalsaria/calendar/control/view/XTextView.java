/*
 * Calendar text view: the palaemon DBTextView (scaled sizes, explicit focus neighbours) under the
 * calendar's own name, like its sibling XImageView.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBTextView;

public class XTextView extends DBTextView {

    public XTextView(Context context) {
        super(context);
    }

    public XTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
