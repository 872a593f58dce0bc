/*
 * Relays the host's start, resume, stop and destroy events to an optional BackgroundController
 * given through the package-level setter; each handler skips the controller while none is set.
 * Start and resume reach it after the framework's own handling, and destroy ends with its detach.
 */
package com.dalsaria.launcher.impl.background;

import android.app.Fragment;
import android.support.annotation.RestrictTo;

/**
 * Forwards the lifecycle of its host to the attached controller.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public class BackgroundFragment extends Fragment {

    private BackgroundController errorCallback;

    void setErrorCallback(BackgroundController errorCallback) {
        this.errorCallback = errorCallback;
    }

    BackgroundController getErrorCallback() {
        return errorCallback;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (errorCallback != null) {
            errorCallback.onActivityStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (errorCallback != null) {
            errorCallback.onResume();
        }
    }

    @Override
    public void onStop() {
        // Unlike the other handlers, the controller hears about stop before super.onStop runs.
        if (errorCallback != null) {
            errorCallback.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (errorCallback != null) {
            errorCallback.detach();
        }
    }

}
