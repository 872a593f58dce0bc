/*
 * One state page of a LoadService (loading, empty, error ...). A subclass names its layout in
 * onCreateView; the view is inflated the first time it is needed and handed to onViewCreate once.
 * onAttach and onDetach run each time the page is shown and hidden. A click on an inflated page
 * asks onReloadEvent first; unless that returns true, the click goes to the OnReloadListener given
 * at registration.
 */
package com.dalsaria.library.loadsir.callback;

import android.content.Context;
import android.view.View;

public abstract class Callback {
    private View rootView;
    private Context context;
    protected OnReloadListener onReloadListener;

    public Callback() {
    }

    /**
     * For a page whose view already exists (the success page wraps the registered content).
     */
    protected Callback(View view, Context context, OnReloadListener onReloadListener) {
        this.rootView = view;
        this.context = context;
        this.onReloadListener = onReloadListener;
    }

    /**
     * Called by the LoadService this page is added to, before the view is first needed.
     */
    public Callback setCallback(Context context, OnReloadListener onReloadListener) {
        this.context = context;
        this.onReloadListener = onReloadListener;
        return this;
    }

    public View getRootView() {
        if (rootView == null) {
            rootView = View.inflate(context, onCreateView(), null);
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onReloadEvent(context, rootView)) {
                        return;
                    }
                    if (onReloadListener != null) {
                        onReloadListener.onReload(v);
                    }
                }
            });
            onViewCreate(context, rootView);
        }
        return rootView;
    }

    public Context getContext() {
        return context;
    }

    /**
     * @return the layout id of this page
     */
    protected abstract int onCreateView();

    /**
     * Runs once, after the layout has been inflated.
     */
    protected void onViewCreate(Context context, View view) {
    }

    /**
     * Returns true when the page handles a click on itself, so the reload listener is not told.
     */
    protected boolean onReloadEvent(Context context, View view) {
        return false;
    }

    /**
     * The page has just been shown.
     */
    public void onAttach(Context context, View view) {
    }

    /**
     * The page has just been hidden.
     */
    public void onDetach() {
    }

    public interface OnReloadListener {
        void onReload(View v);
    }
}
