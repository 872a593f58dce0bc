/*
 * One touch/key feature of an activity, owned by an ActivityEventController. attach hands it the
 * controller and the activity; from then until destroy it is ready. handle is the feature's work
 * for the controller's current touch state, and returns whether it acted (for prevent-click:
 * whether the touch is consumed). What it finds is reported as a FeatureEvent through
 * controller.handleEvent. setAnimated says whether the feature may show a visual effect.
 */
package com.dalsaria.library.events.core;

import android.app.Activity;

import com.dalsaria.library.events.ActivityEventController;

public abstract class Feature {
    private final String name;
    protected ActivityEventController controller;
    protected Activity activity;
    protected boolean animated;

    public Feature(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void attach(ActivityEventController controller, Activity activity) {
        this.controller = controller;
        this.activity = activity;
    }

    public boolean isReady() {
        return controller != null && activity != null;
    }

    public abstract boolean handle(ActivityEventController controller);

    public void setAnimated(boolean animated) {
        this.animated = animated;
    }

    public void destroy() {
        controller = null;
        activity = null;
    }
}
