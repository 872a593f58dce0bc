/*
 * Runs at each touch-down: reports the view under the finger as a click event (an
 * ActivityAwareFeature, so the callbacks also get the activity). When animated, the view briefly
 * shrinks to 95 % of its current scale and springs back. Does nothing when no clickable or
 * focusable view is under the finger.
 */
package com.dalsaria.library.events.feature;

import android.view.View;

import com.dalsaria.library.events.ActivityEventController;
import com.dalsaria.library.events.core.Feature;
import com.dalsaria.library.events.touch.FocusTarget;

public class ClickFeature extends Feature {
    private static final long PRESS_MILLIS = 100;

    public ClickFeature(String name) {
        super(name);
    }

    @Override
    public boolean handle(ActivityEventController controller) {
        FocusTarget target = controller.getHoveredView();
        final View view = target != null ? target.getView() : null;
        if (view == null) {
            return false;
        }
        if (animated) {
            final float scaleX = view.getScaleX();
            final float scaleY = view.getScaleY();
            view.animate().scaleX(scaleX * 0.95f).scaleY(scaleY * 0.95f).setDuration(PRESS_MILLIS)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            view.animate().scaleX(scaleX).scaleY(scaleY).setDuration(PRESS_MILLIS);
                        }
                    });
        }
        return controller.handleEvent(this, new ActivityAwareFeature(getName(), view, null));
    }
}
