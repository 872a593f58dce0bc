/*
 * Runs when a touch ends (the controller switches point tracking on for it): a touch that moved
 * further than the touch slop is a swipe, reported with its main direction ("left", "right", "up"
 * or "down") and the view where it started.
 */
package com.dalsaria.library.events.feature;

import android.view.ViewConfiguration;

import com.dalsaria.library.events.ActivityEventController;
import com.dalsaria.library.events.core.Feature;
import com.dalsaria.library.events.core.FeatureEvent;
import com.dalsaria.library.events.touch.FocusTarget;

public class GestureFeature extends Feature {

    public GestureFeature(String name) {
        super(name);
    }

    @Override
    public boolean handle(ActivityEventController controller) {
        FocusTarget target = controller.getHoveredView();
        if (target == null) {
            return false;
        }
        float dx = target.getX() - target.getDownX();
        float dy = target.getY() - target.getDownY();
        int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        if (Math.abs(dx) <= slop && Math.abs(dy) <= slop) {
            return false;
        }
        String direction;
        if (Math.abs(dx) >= Math.abs(dy)) {
            direction = dx < 0 ? "left" : "right";
        } else {
            direction = dy < 0 ? "up" : "down";
        }
        return controller.handleEvent(this, new FeatureEvent(getName(), target.getView(), direction));
    }
}
