/*
 * Initialises the library's context: stores the application context for Utils.getContext and
 * starts the registry of started activities that ActivityUtils reads. Called from
 * LibraryConfig.setContext during Application.onCreate and again later by the application; only
 * the first call for an application registers the activity callbacks.
 */
package com.dalsaria.library.utils;

import android.app.Application;

public final class ContextUtils {

    private ContextUtils() {
    }

    public static synchronized void init(Application application) {
        boolean first = Utils.sContext != application.getApplicationContext();
        Utils.sContext = application.getApplicationContext();
        if (first) {
            application.registerActivityLifecycleCallbacks(ActivityUtils.LIFECYCLE_CALLBACKS);
        }
    }
}
