/*
 * Base view for the focus paint views that holds a public drawEnabled switch, set through setDraw,
 * which subclasses pass to their draw delegate.
 */
package com.dalsaria.palaemon.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dalsaria.gonzalez.view.GonView;

/**
 * 用于 PaintView
 */

public class DalsariaPalaemonFocusPaint extends GonView {
    /**
     * Defaults to true; the child subclass turns it off in its init.
     */
    public boolean drawEnabled = true;

    public DalsariaPalaemonFocusPaint(Context context) {
        super(context);
    }

    public DalsariaPalaemonFocusPaint(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DalsariaPalaemonFocusPaint(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDraw(boolean draw) {
        drawEnabled = draw;
    }
}
