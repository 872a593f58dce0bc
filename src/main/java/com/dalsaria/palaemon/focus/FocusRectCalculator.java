/*
 * Builds a view's rectangle in window coordinates and resizes such a rectangle for a scale factor
 * about its centre.
 */
package com.dalsaria.palaemon.focus;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.view.View;

public class FocusRectCalculator {

    public Rect getWindowRect(@NonNull View focusView) {
        Rect rect = new Rect();
        int[] location = new int[2];
        focusView.getLocationInWindow(location);
        rect.left = location[0];
        rect.right = rect.left + focusView.getWidth();
        rect.top = location[1];
        rect.bottom = rect.top + focusView.getHeight();
        return rect;
    }

    /**
     * Grows the rectangle from the view's current scale to scale. For example, width 200, scaleX
     * 1, scale 1.1 and left 100 give left 90 and right 310.
     */
    public Rect scaleRect(@NonNull View parentView, @NonNull Rect rect, float scale) {
        rect.left = (int) (rect.left - ((scale - parentView.getScaleX()) * parentView.getWidth()) / 2f);
        rect.top = (int) (rect.top - ((scale - parentView.getScaleY()) * parentView.getHeight()) / 2f);
        rect.right = (int) (rect.left + parentView.getWidth() * scale);
        rect.bottom = (int) (rect.top + parentView.getHeight() * scale);
        return rect;
    }

    public Rect offsetRect(@NonNull Rect rect, int offsetLeft, int offsetTop) {
        rect.offset(offsetLeft, offsetTop);
        return rect;
    }
}
