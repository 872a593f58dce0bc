/*
 * A feature event that also carries the activity it happened in and the feature that raised it;
 * the controller fills both in before the callbacks see the event. Click events are of this kind.
 */
package com.dalsaria.library.events.feature;

import android.app.Activity;
import android.view.View;

import com.dalsaria.library.events.core.Feature;
import com.dalsaria.library.events.core.FeatureEvent;

public class ActivityAwareFeature extends FeatureEvent {
    private Activity activity;
    private Feature feature;

    public ActivityAwareFeature(String type, View view, String detail) {
        super(type, view, detail);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public Activity getActivity() {
        return activity;
    }

    public void onEvent(Feature feature) {
        this.feature = feature;
    }

    public Feature getFeature() {
        return feature;
    }

    @Override
    public void destroy() {
        super.destroy();
        activity = null;
        feature = null;
    }
}
