/*
 * Subclass of DBView that adds one helper for setting a background drawable on both older and
 * newer Android versions.
 */
package com.dalsaria.calendar.control.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBView;

public class XView extends DBView{
    public XView(Context context) {
        super(context);
    }

    public XView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressWarnings("deprecation")
    public void setBackDrawable(Drawable drawable) {
        // setBackground exists only from API 16. Older versions use setBackgroundDrawable, and the
        // SuppressWarnings above silences its deprecation warning.
        if (android.os.Build.VERSION.SDK_INT < 16) {
            this.setBackgroundDrawable(drawable);
        } else {
            this.setBackground(drawable);
        }
    }
}
