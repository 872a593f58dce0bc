/*
 * Image view based on DBImageView; its only change is that an exception thrown while drawing does
 * not leave onDraw.
 */
package com.dalsaria.launcher.control.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.dalsaria.palaemon.view.DBImageView;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class FitImageView extends DBImageView {
    public FitImageView(Context context) {
        super(context);
    }

    public FitImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FitImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        // Any Exception from the superclass draw is caught and passed to printStackTrace, so that frame goes
        // undrawn and the error does not travel up through the view tree.
        try {
            super.onDraw(canvas);
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
    }
}
