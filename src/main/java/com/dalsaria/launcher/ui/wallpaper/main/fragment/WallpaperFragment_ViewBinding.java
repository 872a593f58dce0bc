/*
 * Fills WallpaperFragment's recyclerView field from the view with id recyclerView when
 * constructed, and clears it in unbind. The target reference is nulled on the first unbind, so a
 * second call throws IllegalStateException.
 */
package com.dalsaria.launcher.ui.wallpaper.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class WallpaperFragment_ViewBinding implements Unbinder {
    private WallpaperFragment target;

    @UiThread
    public WallpaperFragment_ViewBinding(WallpaperFragment target, View source) {
        this.target = target;

        // If the view is absent or of another type, findRequiredViewAsType throws instead of
        // leaving the field null.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", FitVerticalRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WallpaperFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
