/*
 * Keeps, for one activity, up to five feature handlers and a TouchTracker on the decor view. A
 * config decides which handlers exist: each is created and attached when enabled, and destroyed
 * and cleared when disabled. Touch events enter through dispatchTouchEvent and are tracked from
 * ACTION_DOWN to ACTION_UP or ACTION_CANCEL; handlers run at those two points. Handlers report
 * back through handleEvent, which forwards to the single EventCallback. After destroy the tracker
 * is null, so no method that uses it may be called again.
 */
package com.dalsaria.library.events;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.dalsaria.library.events.core.EventCallback;
import com.dalsaria.library.events.core.Feature;
import com.dalsaria.library.events.core.FeatureEvent;
import com.dalsaria.library.events.feature.ActivityAwareFeature;
import com.dalsaria.library.events.feature.ClickFeature;
import com.dalsaria.library.events.feature.FocusFeature;
import com.dalsaria.library.events.feature.GestureFeature;
import com.dalsaria.library.events.feature.InputFeature;
import com.dalsaria.library.events.feature.PreventClickFeature;
import com.dalsaria.library.events.touch.FocusTarget;
import com.dalsaria.library.events.touch.TouchTracker;

public class ActivityEventController {
    private Activity mActivity = null;
    private EventCallback callback;

    private ClickFeature clickHandler;
    private PreventClickFeature preventClickHandler;
    private GestureFeature gestureHandler;
    private InputFeature inputHandler;
    private FocusFeature focusHandler;

    private TouchTracker touchTracker;

    /**
     * True between an accepted ACTION_DOWN and the next ACTION_UP or ACTION_CANCEL. Only events
     * inside that span are tracked.
     */
    private boolean gestureActive;

    ActivityEventController(Activity activity, EventConfig config) {
        mActivity = activity;
        // The root passed to the tracker is null when the decor view is not a ViewGroup.
        final ViewGroup window = mActivity.getWindow().getDecorView() instanceof ViewGroup
                ? (ViewGroup) mActivity.getWindow().getDecorView() : null;
        touchTracker = new TouchTracker(window);
        // Applied after the tracker exists, because creating the gesture handler switches tracking
        // on.
        applyConfig(config);
    }

    public void setCallback(EventCallback callback) {
        this.callback = callback;
    }

    public Activity getActivity() {
        return mActivity;
    }

    public ViewGroup getRootView() {
        return touchTracker.getRootView();
    }

    public FocusTarget getFocusedView() {
        return touchTracker.getFocusedView();
    }

    public FocusTarget getHoveredView() {
        return touchTracker.getHoveredView();
    }

    /**
     * Maps a handler class to its slot. With create true, an empty slot is filled and attached;
     * with create false, the current handler or null is returned. PreventClickFeature is tested
     * before ClickFeature, so a class assignable to both lands in the prevent-click slot. A null
     * or unknown class gives null.
     */
    @SuppressWarnings("unchecked")
    protected <T extends Feature> T getOrCreateHandler(Class<T> handlerClass, boolean create) {
        if (handlerClass != null) {
            if (PreventClickFeature.class.isAssignableFrom(handlerClass)) {
                if (preventClickHandler == null && create) {
                    preventClickHandler = new PreventClickFeature("prevent-click");
                    attachHandler(preventClickHandler);
                }
                return (T) preventClickHandler;
            } else if (ClickFeature.class.isAssignableFrom(handlerClass)) {
                if (clickHandler == null && create) {
                    clickHandler = new ClickFeature("click");
                    attachHandler(clickHandler);
                }
                return (T) clickHandler;
            } else if (InputFeature.class.isAssignableFrom(handlerClass)) {
                if (inputHandler == null && create) {
                    inputHandler = new InputFeature("input");
                    attachHandler(inputHandler);
                }
                return (T) inputHandler;
            } else if (GestureFeature.class.isAssignableFrom(handlerClass)) {
                if (gestureHandler == null && create) {
                    gestureHandler = new GestureFeature("gesture");
                    // Gesture handling needs the tracker to record touches. removeHandler switches
                    // tracking off again.
                    touchTracker.setTracking(true);
                    attachHandler(gestureHandler);
                }
                return (T) gestureHandler;
            } else if (FocusFeature.class.isAssignableFrom(handlerClass)) {
                if (focusHandler == null && create) {
                    focusHandler = new FocusFeature("focus");
                    attachHandler(focusHandler);
                }
                return (T) focusHandler;
            }
        }
        return null;
    }

    /**
     * Matches the handler by identity against every slot, destroys the match and clears its slot.
     * Returns the removed handler, or null when this controller does not hold it.
     */
    public <T extends Feature> T removeHandler(T handler) {
        @SuppressWarnings("unchecked")
        T removed = null;
        if (handler == this.focusHandler) {
            removed = (T) this.focusHandler;
            this.focusHandler = releaseHandler(this.focusHandler);
        }
        if (handler == this.inputHandler) {
            removed = (T) this.inputHandler;
            this.inputHandler = releaseHandler(this.inputHandler);
        }
        if (handler == this.gestureHandler) {
            removed = (T) this.gestureHandler;
            this.gestureHandler = releaseHandler(this.gestureHandler);
            touchTracker.setTracking(false);
        }
        if (handler == this.clickHandler) {
            removed = (T) this.clickHandler;
            this.clickHandler = releaseHandler(this.clickHandler);
        }
        if (handler == this.preventClickHandler) {
            removed = (T) this.preventClickHandler;
            this.preventClickHandler = releaseHandler(this.preventClickHandler);
        }
        return removed;
    }

    /**
     * Always returns null, so a slot can be destroyed and cleared in one assignment.
     */
    private <T extends Feature> T releaseHandler(Feature handler) {
        if (handler != null) {
            handler.destroy();
        }
        return null;
    }

    private boolean canHandle(Feature handler) {
        // Short-circuits, so handle is called only on a handler that is present and ready.
        return handler != null && handler.isReady() && handler.handle(this);
    }

    private boolean attachHandler(Feature handler) {
        if (handler != null) {
            handler.attach(this, this.mActivity);
        }
        // Reports whether the handler is ready after being attached.
        return handler != null && handler.isReady();
    }

    public void applyConfig(EventConfig config) {
        if (config == null) {
            return;
        }
        // Prevent-click is the only feature not gated by featureSupported.
        boolean enabled = config.clickEnabled && EventConfig.featureSupported;
        updateHandler(ClickFeature.class, enabled, config.clickAnimated);
        updateHandler(PreventClickFeature.class, config.preventClickEnabled, config.preventClickAnimated);

        enabled = config.inputEnabled && EventConfig.featureSupported;
        updateHandler(InputFeature.class, enabled, config.inputAnimated);

        enabled = config.gestureEnabled && EventConfig.featureSupported;
        updateHandler(GestureFeature.class, enabled, config.gestureAnimated);

        enabled = config.focusEnabled && EventConfig.featureSupported;
        updateHandler(FocusFeature.class, enabled, config.focusAnimated);
    }

    /**
     * Enabling creates the handler if it is missing and sets its animation flag. Disabling only
     * looks up an existing handler and removes it. Example: gestureEnabled true with
     * featureSupported false gives enabled false, so a live gesture handler is destroyed and
     * tracking stops.
     */
    public void updateHandler(Class<? extends Feature> handlerClass, boolean enabled, boolean animated) {
        Feature handler = getOrCreateHandler(handlerClass, enabled);
        if (handler != null) {
            if (enabled) {
                handler.setAnimated(animated);
            } else {
                removeHandler(handler);
            }
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean consumed = false;
        // Runs when a prevent-click handler exists or features are supported. This matches
        // applyConfig, where only prevent-click ignores featureSupported.
        if (preventClickHandler != null || EventConfig.featureSupported) {
            final int action = event.getActionMasked();
            final boolean isDown = action == MotionEvent.ACTION_DOWN;
            // Moves and other actions are tracked only inside an active gesture. Events with no
            // preceding ACTION_DOWN are ignored.
            if (gestureActive || isDown) {
                touchTracker.track(event, action);
                if (isDown) {
                    gestureActive = true;
                    // The click handler's result is discarded. Only prevent-click decides whether
                    // the ACTION_DOWN is consumed.
                    canHandle(clickHandler);
                    consumed = canHandle(preventClickHandler);
                } else if (MotionEvent.ACTION_UP == action || MotionEvent.ACTION_CANCEL == action) {
                    gestureActive = false;
                    // Gesture handling runs once per gesture, after the final event has been
                    // tracked.
                    canHandle(gestureHandler);
                }
            }
        }
        return consumed;
    }

    public void destroy() {
        clickHandler = releaseHandler(clickHandler);
        preventClickHandler = releaseHandler(preventClickHandler);
        gestureHandler = releaseHandler(gestureHandler);
        inputHandler = releaseHandler(inputHandler);
        focusHandler = releaseHandler(focusHandler);
        if (touchTracker != null) {
            touchTracker.destroy();
            touchTracker = null;
        }
        mActivity = null;
    }

    public boolean handleEvent(Feature feature, FeatureEvent featureEvent) {
        // Activity-aware events receive the current activity and the feature that raised them
        // before the callback sees them.
        if (featureEvent instanceof ActivityAwareFeature) {
            ActivityAwareFeature clickEvent = (ActivityAwareFeature) featureEvent;
            clickEvent.setActivity(this.mActivity);
            clickEvent.onEvent(feature);
        }
        boolean handled = callback != null && callback.onFeatureEvent(featureEvent);
        // The event is destroyed right after the callback returns, so callbacks must not keep it.
        // With no callback set, the result is false.
        featureEvent.destroy();
        return handled;
    }
}
