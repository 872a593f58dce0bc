/*
 * Factory for the click Observable of a TitleAdapter. @CheckResult flags calls that ignore the
 * returned Observable, which does nothing until subscribed.
 */
package com.dalsaria.launcher.util.observable;

import android.support.annotation.CheckResult;
import android.support.annotation.NonNull;

import com.dalsaria.launcher.ui.wallpaper.main.adapter.TitleAdapter;

public class WallpaperObservables {

    @NonNull
    @CheckResult
    public static InitialValueObservable<Integer> createObservable(@NonNull TitleAdapter source) {
        return new ViewClickObservable(source);
    }

}
