/*
 * Looks up the two setting rows of WallpaperAutoSetActivity by id, casts them to
 * FitSettingItemFrameView and stores them in the activity's fields. unbind nulls both fields and
 * drops the target, and a second unbind throws IllegalStateException.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class WallpaperAutoSetActivity_ViewBinding implements Unbinder {
  private WallpaperAutoSetActivity target;

  @UiThread
  public WallpaperAutoSetActivity_ViewBinding(WallpaperAutoSetActivity target, View source) {
    this.target = target;

    // A missing view, or a view of another type, fails here at bind time rather than when the
    // field is first used.
    target.aotuWallpaperSetOpen = Utils.findRequiredViewAsType(source, R.id.aotuWallpaperSetOpen, "field 'aotuWallpaperSetOpen'", FitSettingItemFrameView.class);
    target.aotuWallpaperSetLike = Utils.findRequiredViewAsType(source, R.id.aotuWallpaperSetLike, "field 'aotuWallpaperSetLike'", FitSettingItemFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperAutoSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aotuWallpaperSetOpen = null;
    target.aotuWallpaperSetLike = null;
  }
}
