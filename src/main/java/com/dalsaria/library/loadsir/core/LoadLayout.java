/*
 * The frame that takes the registered content's place. It holds one page per Callback class and
 * shows exactly one of them at a time: showing a page detaches the previous one, swaps the views
 * and attaches the new one. Asking for the page already shown does nothing.
 */
package com.dalsaria.library.loadsir.core;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dalsaria.library.loadsir.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class LoadLayout extends FrameLayout {
    private final Map<Class<? extends Callback>, Callback> callbacks = new HashMap<>();
    private final Callback.OnReloadListener onReloadListener;
    private Class<? extends Callback> currentCallback;

    public LoadLayout(Context context, Callback.OnReloadListener onReloadListener) {
        super(context);
        this.onReloadListener = onReloadListener;
    }

    public void addCallback(Callback callback) {
        callback.setCallback(getContext(), onReloadListener);
        callbacks.put(callback.getClass(), callback);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        Callback callback = getCallback(callbackClass);
        if (callbackClass == currentCallback) {
            return;
        }
        if (currentCallback != null) {
            callbacks.get(currentCallback).onDetach();
        }
        removeAllViews();
        View view = callback.getRootView();
        addView(view);
        currentCallback = callbackClass;
        callback.onAttach(getContext(), view);
    }

    public Class<? extends Callback> getCurrentCallback() {
        return currentCallback;
    }

    /**
     * Runs the transport on the page's view, creating that view if the page was never shown.
     */
    public void setCallBack(Class<? extends Callback> callbackClass, Transport transport) {
        transport.order(getContext(), getCallback(callbackClass).getRootView());
    }

    private Callback getCallback(Class<? extends Callback> callbackClass) {
        Callback callback = callbacks.get(callbackClass);
        if (callback == null) {
            throw new IllegalArgumentException(callbackClass + " was not added to this LoadService");
        }
        return callback;
    }
}
