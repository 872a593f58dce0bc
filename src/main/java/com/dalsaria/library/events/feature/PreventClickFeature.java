/*
 * Runs at each touch-down and consumes a touch that comes within 300 ms of the last one it let
 * through, so a quick second tap does not click again. A consumed touch is reported as an event
 * with the view under the finger.
 */
package com.dalsaria.library.events.feature;

import android.os.SystemClock;
import android.view.View;

import com.dalsaria.library.events.ActivityEventController;
import com.dalsaria.library.events.core.Feature;
import com.dalsaria.library.events.core.FeatureEvent;
import com.dalsaria.library.events.touch.FocusTarget;

public class PreventClickFeature extends Feature {
    private static final long DEBOUNCE_MILLIS = 300;
    private long lastAcceptedTime = -DEBOUNCE_MILLIS;

    public PreventClickFeature(String name) {
        super(name);
    }

    @Override
    public boolean handle(ActivityEventController controller) {
        long now = SystemClock.uptimeMillis();
        if (now - lastAcceptedTime >= DEBOUNCE_MILLIS) {
            lastAcceptedTime = now;
            return false;
        }
        FocusTarget target = controller.getHoveredView();
        View view = target != null ? target.getView() : null;
        controller.handleEvent(this, new FeatureEvent(getName(), view, null));
        return true;
    }
}
