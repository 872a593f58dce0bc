/*
 * App-wide entry point. init registers lifecycle callbacks that create an ActivityEventController
 * when an activity first starts and destroy it when the activity is destroyed. Touch events passed
 * to dispatchTouchEvent go to that activity's controller. Each feature event a controller raises
 * is offered to the registered listeners in order until one handles it. setConfig pushes a new
 * config to every live controller, and all state is static.
 */
package com.dalsaria.library.events;

import android.app.Activity;
import android.app.Application;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;

import com.dalsaria.library.events.core.EventCallback;
import com.dalsaria.library.events.core.FeatureEvent;
import com.dalsaria.library.events.feature.InputFeature;

import java.util.Collection;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class EventManager {

    private static volatile EventConfig config;
    private static final List<EventCallback> listeners;

    static {
        // A CopyOnWriteArrayList lets listeners be added or removed while dispatch is iterating
        // over them.
        listeners = new CopyOnWriteArrayList<>();
    }

    public static void init(Application application, EventCallback callback) {
        if (application != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                // Lifecycle callbacks exist only from API 14. On older versions no controllers are
                // created, and touch dispatch returns false.
                application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
            }
        }
        // Skips a callback that is already registered, so repeated init calls do not add it twice.
        if (!listeners.contains(callback)) {
            listeners.add(callback);
        }
    }

    /**
     * The same as init(application, callback) for an app that registers no callback of its own:
     * only the per-activity controllers are set up.
     */
    public static void init(Application application) {
        if (application != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    public static void setConfig(EventConfig config) {
        EventManager.config = config;
        // A null config is stored but not pushed, so live controllers keep their handlers.
        if (config != null && activityControllers.size() > 0) {
            Collection<ActivityEventController> handlers = activityControllers.values();
            if (handlers != null) {
                for (ActivityEventController handler : handlers) {
                    handler.applyConfig(config);
                }
            }
        }
    }

    public static EventConfig getConfig() {
        if (config == null) {
            // Double-checked creation of a default config with every feature enabled and animated.
            // It is stored, so later controllers also use it.
            synchronized (EventConfig.class) {
                if (config == null) {
                    EventConfig defaults = new EventConfig();

                    defaults.focusAnimated = true;
                    defaults.inputAnimated = true;
                    defaults.gestureAnimated = true;
                    defaults.clickAnimated = true;
                    defaults.preventClickAnimated = true;

                    defaults.focusEnabled = true;
                    defaults.inputEnabled = true;
                    defaults.gestureEnabled = true;
                    defaults.clickEnabled = true;
                    defaults.preventClickEnabled = true;
                    config = defaults;
                }
            }
        }
        return config;
    }

    private static final WeakHashMap<Activity, ActivityEventController> activityControllers;

    static {
        activityControllers = new WeakHashMap<Activity, ActivityEventController>();
    }

    private static Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        }

        public void onActivityStarted(Activity activity) {
            EventManager.onActivityStarted2(activity);
        }

        public void onActivityResumed(Activity activity) {

        }

        public void onActivityPaused(Activity activity) {

        }

        public void onActivityStopped(Activity activity) {

        }

        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        public void onActivityDestroyed(Activity activity) {
            EventManager.onActivityDestroyed2(activity);
        }
    };

    public static void onActivityDestroyed2(Activity activity) {
        EventManager.destroyController(activity);
    }

    private static void onActivityStarted2(Activity activity) {
        if (!activityControllers.containsKey(activity)) {
            // Created once per activity instance, so restarting a stopped activity reuses its
            // controller. Without a config set by setConfig it starts from the default config.
            ActivityEventController handler = new ActivityEventController(activity, getConfig());
            handler.setCallback(featureCallback);
            activityControllers.put(activity, handler);
        }
    }

    private static void destroyController(Activity activity) {
        if (activityControllers.containsKey(activity)) {
            ActivityEventController handler = activityControllers.get(activity);
            if (handler != null) {
                handler.destroy();
            }
            activityControllers.remove(activity);
        }
    }

    private static EventCallback featureCallback = new EventCallback() {
        @Override
        public boolean onFeatureEvent(FeatureEvent event) {
            return dispatchToListeners(event);
        }
    };

    public static boolean dispatchTouchEvent(Activity activity, MotionEvent event) {
        ActivityEventController handler = activityControllers.get(activity);
        // Activities without a controller, for example before their first onActivityStarted, get
        // false.
        if (handler != null) {
            return handler.dispatchTouchEvent(event);
        }
        return false;
    }

    /**
     * Tells the activity's input feature, if it has one, that a key event arrived; message is the
     * caller's description of the key event.
     */
    public static void notifyKeyEvent(Activity activity, String message) {
        ActivityEventController handler = activityControllers.get(activity);
        if (handler != null) {
            InputFeature input = handler.getOrCreateHandler(InputFeature.class, false);
            if (input != null && input.isReady()) {
                input.onKeyEvent(message);
            }
        }
    }

    public static void addListener(EventCallback callback) {
        // Unlike init, this does not check for duplicates. A listener added twice is offered an
        // event twice if its first call returns false.
        listeners.add(callback);
    }

    public static void removeListener(EventCallback callback) {
        listeners.remove(callback);
    }

    private static boolean dispatchToListeners(FeatureEvent event) {
        for (EventCallback listener : listeners) {
            // The first listener that returns true stops the loop and marks the event handled.
            if (listener.onFeatureEvent(event)) {
                return true;
            }
        }
        return false;
    }

    public static void releaseEvent(FeatureEvent event) {
        if (event != null) {
            // The handled result is ignored. The event is destroyed once a listener handles it or
            // every listener has been offered it.
            dispatchToListeners(event);
            event.destroy();
        }
    }

}
