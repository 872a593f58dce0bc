/*
 * Binds the dialog's wallpaper_like_bg layout and its recycler view to fitLinearLayout and
 * mRecyclerView. Binding fails at once if either view is missing or of the wrong type. unbind
 * clears both fields, and a second call throws because target is already null.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class WallpaperLikeDialog_ViewBinding implements Unbinder {
  private WallpaperLikeDialog target;

  @UiThread
  public WallpaperLikeDialog_ViewBinding(WallpaperLikeDialog target, View source) {
    this.target = target;

    target.fitLinearLayout = Utils.findRequiredViewAsType(source, R.id.wallpaper_like_bg, "field 'fitLinearLayout'", FitLinearLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_wallpaper_like_rv, "field 'mRecyclerView'", FitVerticalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperLikeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The dialog's show and dismiss check fitLinearLayout for null, so once it is cleared both
    // return without animating.
    target.fitLinearLayout = null;
    target.mRecyclerView = null;
  }
}
