/*
 * Binds ScreensaverActivity's two image views and two frame layouts from an inflated view by id,
 * and clears them again on unbind. The constructor uses Butter Knife's findRequiredViewAsType,
 * which throws if a view is missing or has a different type, so the layout must hold all four ids
 * with matching view types.
 */
package com.dalsaria.launcher.ui.screensaver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.tvlauncher.R;

public class ScreensaverActivity_ViewBinding implements Unbinder {
  private ScreensaverActivity target;

  @UiThread
  public ScreensaverActivity_ViewBinding(ScreensaverActivity target, View source) {
    this.target = target;

    target.mBackImage = Utils.findRequiredViewAsType(source, R.id.activity_screensaver_back_iv, "field 'mBackImage'", FitImageView.class);
    target.mBackImage2 = Utils.findRequiredViewAsType(source, R.id.activity_screensaver_back2_iv, "field 'mBackImage2'", FitImageView.class);
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'frameLayout'", FrameLayout.class);
    target.frameLayout2 = Utils.findRequiredViewAsType(source, R.id.fl_root_2, "field 'frameLayout2'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScreensaverActivity target = this.target;
    // unbind may run only once: a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBackImage = null;
    target.mBackImage2 = null;
    target.frameLayout = null;
    target.frameLayout2 = null;
  }
}
