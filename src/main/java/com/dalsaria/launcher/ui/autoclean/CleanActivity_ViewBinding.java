/*
 * Binds CleanActivity's animation field to the view with id clean_animation_fiv under a root view,
 * and clears it on unbind. The lookup throws if that view is missing or is not a
 * FitLottieAnimationView. Calling unbind twice throws IllegalStateException, because the target is
 * cleared the first time.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLottieAnimationView;
import com.dalsaria.tvlauncher.R;

public class CleanActivity_ViewBinding implements Unbinder {
  private CleanActivity target;

  @UiThread
  public CleanActivity_ViewBinding(CleanActivity target, View source) {
    this.target = target;

    target.fitLottieAnimationView = Utils.findRequiredViewAsType(source, R.id.clean_animation_fiv, "field 'fitLottieAnimationView'", FitLottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fitLottieAnimationView = null;
  }
}
