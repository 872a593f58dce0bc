/*
 * Puts state pages (loading, empty, error ...) around a view or an activity's content. The Builder
 * collects the pages and the page shown first; register swaps the target for a LoadLayout that
 * holds the target as its success page, and returns the LoadService that switches pages. The
 * pages given to one Builder belong to the one LoadService it registers.
 */
package com.dalsaria.library.loadsir.core;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dalsaria.library.loadsir.callback.Callback;
import com.dalsaria.library.loadsir.callback.SuccessCallback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {
    private final List<Callback> callbacks;
    private final Class<? extends Callback> defaultCallback;

    private LoadSir(Builder builder) {
        this.callbacks = builder.callbacks;
        this.defaultCallback = builder.defaultCallback;
    }

    /**
     * @param target an Activity (its content view is wrapped) or a View (replaced in its parent,
     *               if it has one)
     */
    public LoadService register(Object target, Callback.OnReloadListener onReloadListener) {
        View content;
        ViewGroup parent;
        Context context;
        if (target instanceof Activity) {
            Activity activity = (Activity) target;
            parent = (ViewGroup) activity.findViewById(android.R.id.content);
            content = parent.getChildAt(0);
            context = activity;
        } else {
            content = (View) target;
            parent = (ViewGroup) content.getParent();
            context = content.getContext();
        }

        LoadLayout loadLayout = new LoadLayout(context, onReloadListener);
        if (parent != null) {
            int index = parent.indexOfChild(content);
            ViewGroup.LayoutParams params = content.getLayoutParams();
            parent.removeView(content);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addCallback(new SuccessCallback(content, context, onReloadListener));
        for (Callback callback : callbacks) {
            loadLayout.addCallback(callback);
        }
        loadLayout.showCallback(defaultCallback != null ? defaultCallback : SuccessCallback.class);
        return new LoadService(loadLayout);
    }

    public static class Builder {
        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        public LoadSir build() {
            return new LoadSir(this);
        }
    }
}
