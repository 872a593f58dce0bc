/*
 * A view found by the TouchTracker at a touch-down (the view under the finger, or the view that
 * had focus) together with the down point and, while tracking is on, the latest point of the same
 * touch, all in screen coordinates. The view is null when there was none.
 */
package com.dalsaria.library.events.touch;

import android.view.View;

public class FocusTarget {
    private View view;
    private final float downX;
    private final float downY;
    private float x;
    private float y;

    FocusTarget(View view, float x, float y) {
        this.view = view;
        this.downX = x;
        this.downY = y;
        this.x = x;
        this.y = y;
    }

    void moveTo(float x, float y) {
        this.x = x;
        this.y = y;
    }

    void release() {
        view = null;
    }

    public View getView() {
        return view;
    }

    public float getDownX() {
        return downX;
    }

    public float getDownY() {
        return downY;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
