/*
 * What a feature reports: the feature's name as the type, the view it concerns (may be null) and
 * an optional detail (the gesture direction, the key notice ...). The controller destroys the
 * event as soon as the callbacks have seen it, which drops the view.
 */
package com.dalsaria.library.events.core;

import android.view.View;

public class FeatureEvent {
    private final String type;
    private View view;
    private final String detail;

    public FeatureEvent(String type, View view, String detail) {
        this.type = type;
        this.view = view;
        this.detail = detail;
    }

    public String getType() {
        return type;
    }

    public View getView() {
        return view;
    }

    public String getDetail() {
        return detail;
    }

    public void destroy() {
        view = null;
    }
}
