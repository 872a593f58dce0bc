/*
 * Binds the three setting items of WallpaperAndScreensaverSetActivity by id and clears them again.
 * The constructor writes straight into the activity's package-visible fields, and unbind reverses
 * that exactly once.
 */
package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class WallpaperAndScreensaverSetActivity_ViewBinding implements Unbinder {
  private WallpaperAndScreensaverSetActivity activity;

  @UiThread
  public WallpaperAndScreensaverSetActivity_ViewBinding(WallpaperAndScreensaverSetActivity activity, View source) {
    this.activity = activity;

    // Each lookup is required: a missing view, or one that is not a FitSettingItemFrameView, makes
    // ButterKnife throw with the quoted field name in the message.
    activity.autoWallpaperSet = Utils.findRequiredViewAsType(source, R.id.auto_wallpaper_set, "field 'autoWallpaperSet'", FitSettingItemFrameView.class);
    activity.onCLickByWallpaperSet = Utils.findRequiredViewAsType(source, R.id.onCLickByWallpaperSet, "field 'onCLickByWallpaperSet'", FitSettingItemFrameView.class);
    activity.onClickByScreensaverSet = Utils.findRequiredViewAsType(source, R.id.onClickByScreensaverSet, "field 'onClickByScreensaverSet'", FitSettingItemFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperAndScreensaverSetActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored activity is nulled before the fields are cleared, so a second unbind hits the
    // check above and throws instead of silently repeating.
    this.activity = null;

    activity.autoWallpaperSet = null;
    activity.onCLickByWallpaperSet = null;
    activity.onClickByScreensaverSet = null;
  }
}
