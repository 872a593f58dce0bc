/*
 * Reports every focus change in the activity's view tree as an event with the newly focused view.
 * It listens from attach until destroy.
 */
package com.dalsaria.library.events.feature;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.dalsaria.library.events.ActivityEventController;
import com.dalsaria.library.events.core.Feature;
import com.dalsaria.library.events.core.FeatureEvent;

public class FocusFeature extends Feature {
    private ViewGroup rootView;

    private final ViewTreeObserver.OnGlobalFocusChangeListener focusListener =
            new ViewTreeObserver.OnGlobalFocusChangeListener() {
                @Override
                public void onGlobalFocusChanged(View oldFocus, View newFocus) {
                    if (isReady()) {
                        handle(controller);
                    }
                }
            };

    public FocusFeature(String name) {
        super(name);
    }

    @Override
    public void attach(ActivityEventController controller, Activity activity) {
        super.attach(controller, activity);
        rootView = controller.getRootView();
        if (rootView != null) {
            rootView.getViewTreeObserver().addOnGlobalFocusChangeListener(focusListener);
        }
    }

    @Override
    public boolean handle(ActivityEventController controller) {
        View focused = rootView != null ? rootView.findFocus() : null;
        return controller.handleEvent(this, new FeatureEvent(getName(), focused, null));
    }

    @Override
    public void destroy() {
        if (rootView != null) {
            rootView.getViewTreeObserver().removeOnGlobalFocusChangeListener(focusListener);
            rootView = null;
        }
        super.destroy();
    }
}
