/*
 * Holds the object being injected through a WeakReference, so the component graph does not keep it
 * alive.
 */
package com.dalsaria.launcher.inject.component;

import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import dagger.Module;
import dagger.Provides;

import java.lang.ref.WeakReference;

@Module
public class ViewerModule {
    private WeakReference<BaseViewer> viewer;

    public ViewerModule(BaseViewer viewer) {
        this.viewer = new WeakReference<>(viewer);
    }

    @Provides
    public BaseViewer provideViewer() {
        // Yields null once the viewer has been garbage collected.
        return viewer == null ? null : viewer.get();
    }
}
