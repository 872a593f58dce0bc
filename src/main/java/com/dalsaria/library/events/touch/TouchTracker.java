/*
 * Follows the touches on one activity's root view. At each ACTION_DOWN it records the deepest
 * visible clickable or focusable view under the finger (the hovered view) and the view that has
 * focus, as new FocusTargets. While tracking is on, later events of the same touch move the
 * hovered target's latest point, so a gesture can be read from it. A null root records targets
 * without views.
 */
package com.dalsaria.library.events.touch;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public class TouchTracker {
    private ViewGroup rootView;
    private boolean tracking;
    private FocusTarget hoveredView;
    private FocusTarget focusedView;
    private final int[] location = new int[2];

    public TouchTracker(ViewGroup rootView) {
        this.rootView = rootView;
    }

    public void track(MotionEvent event, int action) {
        float x = event.getRawX();
        float y = event.getRawY();
        if (action == MotionEvent.ACTION_DOWN) {
            releaseTargets();
            hoveredView = new FocusTarget(rootView != null ? findViewAt(rootView, (int) x, (int) y) : null, x, y);
            focusedView = new FocusTarget(rootView != null ? rootView.findFocus() : null, x, y);
        } else if (tracking && hoveredView != null) {
            hoveredView.moveTo(x, y);
        }
    }

    private View findViewAt(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        view.getLocationOnScreen(location);
        if (x < location[0] || y < location[1]
                || x >= location[0] + view.getWidth() || y >= location[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // The last child is drawn on top, so it is asked first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = findViewAt(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        return view.isClickable() || view.isFocusable() ? view : null;
    }

    public void setTracking(boolean tracking) {
        this.tracking = tracking;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    public FocusTarget getFocusedView() {
        return focusedView;
    }

    public FocusTarget getHoveredView() {
        return hoveredView;
    }

    private void releaseTargets() {
        if (hoveredView != null) {
            hoveredView.release();
        }
        if (focusedView != null) {
            focusedView.release();
        }
    }

    public void destroy() {
        releaseTargets();
        hoveredView = null;
        focusedView = null;
        rootView = null;
    }
}
