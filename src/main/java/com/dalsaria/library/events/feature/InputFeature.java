/*
 * Notices the switch from touch to remote keys: the first key notice after a touch reports an
 * event with the focused view and the notice text. Further keys before the next touch report
 * nothing.
 */
package com.dalsaria.library.events.feature;

import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.library.events.ActivityEventController;
import com.dalsaria.library.events.core.Feature;
import com.dalsaria.library.events.core.FeatureEvent;
import com.dalsaria.library.events.touch.FocusTarget;

public class InputFeature extends Feature {
    private FocusTarget lastTouch;
    private String keyMessage;

    public InputFeature(String name) {
        super(name);
    }

    /**
     * Called by EventManager.notifyKeyEvent for each key event of the activity.
     */
    public boolean onKeyEvent(String message) {
        keyMessage = message;
        return handle(controller);
    }

    @Override
    public boolean handle(ActivityEventController controller) {
        FocusTarget touch = controller.getHoveredView();
        if (touch == null || touch == lastTouch) {
            return false;
        }
        lastTouch = touch;
        ViewGroup root = controller.getRootView();
        View focused = root != null ? root.findFocus() : null;
        return controller.handleEvent(this, new FeatureEvent(getName(), focused, keyMessage));
    }

    @Override
    public void destroy() {
        super.destroy();
        lastTouch = null;
    }
}
