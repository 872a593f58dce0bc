/*
 * Registry of the app's live activities, fed by activity lifecycle callbacks that ContextUtils
 * registers when the library is initialised. The most recently created or resumed activity is on
 * top; destroyed activities leave the registry.
 */
package com.dalsaria.library.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public final class ActivityUtils {

    private static final LinkedList<Activity> ACTIVITIES = new LinkedList<>();

    static final Application.ActivityLifecycleCallbacks LIFECYCLE_CALLBACKS =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    moveToTop(activity);
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    moveToTop(activity);
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (ACTIVITIES) {
                        ACTIVITIES.remove(activity);
                    }
                }
            };

    private ActivityUtils() {
    }

    private static void moveToTop(Activity activity) {
        synchronized (ACTIVITIES) {
            ACTIVITIES.remove(activity);
            ACTIVITIES.addLast(activity);
        }
    }

    /**
     * @return the activity on top, or null when none is alive
     */
    public static Activity getTopActivity() {
        synchronized (ACTIVITIES) {
            return ACTIVITIES.isEmpty() ? null : ACTIVITIES.getLast();
        }
    }

    /**
     * Finishes every live activity that is not of the given class.
     */
    public static void finishOtherActivities(Class<? extends Activity> keep) {
        for (Activity activity : snapshot()) {
            if (activity.getClass() != keep) {
                activity.finish();
            }
        }
    }

    static List<Activity> snapshot() {
        synchronized (ACTIVITIES) {
            return new ArrayList<>(ACTIVITIES);
        }
    }
}
