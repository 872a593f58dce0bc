/*
 * Finds the activity behind a context: a view's or dialog's context is the activity itself or a
 * wrapper around it, so the wrappers are unwrapped until an activity is found.
 */
package com.dalsaria.launcher.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    /**
     * The activity the context belongs to, or null when there is none (an application or service
     * context).
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
