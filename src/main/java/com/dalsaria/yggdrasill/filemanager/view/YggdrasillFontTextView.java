/*
 * A DBTextView subclass with no added behaviour. Each of its three constructors passes its
 * arguments straight to the matching superclass constructor.
 */
package com.dalsaria.yggdrasill.filemanager.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBTextView;

public class YggdrasillFontTextView extends DBTextView {
    public YggdrasillFontTextView(Context context) {
        super(context);
    }

    public YggdrasillFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YggdrasillFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
