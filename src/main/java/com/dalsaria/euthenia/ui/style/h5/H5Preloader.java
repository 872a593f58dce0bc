package com.dalsaria.euthenia.ui.style.h5;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps one landing page at a time: a newly attached page finishes the one still open.
 */
public final class H5Preloader {

    private static final H5Preloader INSTANCE = new H5Preloader();

    private WeakReference<Activity> current;

    private H5Preloader() {
    }

    public static H5Preloader getInstance() {
        return INSTANCE;
    }

    public void attach(Activity activity) {
        Activity previous = current == null ? null : current.get();
        if (previous != null && previous != activity && !previous.isFinishing()) {
            previous.finish();
        }
        current = new WeakReference<>(activity);
    }
}
