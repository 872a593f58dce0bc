/*
 * Links TvNecessaryActivity's two view fields to views found in a source view, and unbind clears
 * them again. The constructor fails if either id is missing or has the wrong type, naming the
 * field in its message. Unbinding twice throws IllegalStateException because the target is cleared
 * on the first call.
 */
package com.dalsaria.launcher.ui.necessary;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class TvNecessaryActivity_ViewBinding implements Unbinder {
  private TvNecessaryActivity target;

  @UiThread
  public TvNecessaryActivity_ViewBinding(TvNecessaryActivity target, View source) {
    this.target = target;

    // Both lookups are required, so a layout without these ids or with other view types fails
    // here, not at first use.
    target.applicationTypeRv = Utils.findRequiredViewAsType(source, R.id.application_type_rv, "field 'applicationTypeRv'", FitVerticalRecyclerView.class);
    target.mBlurImageView = Utils.findRequiredViewAsType(source, R.id.activity_main_blur_background_iv, "field 'mBlurImageView'", FitImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TvNecessaryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so a second unbind fails on the check
    // above.
    this.target = null;

    target.applicationTypeRv = null;
    target.mBlurImageView = null;
  }
}
