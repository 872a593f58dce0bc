/*
 * Connects FirstWelcomeDialog's three view fields to views found by id in the given source view,
 * and clears them again on unbind. findRequiredView fails when an id is missing from the layout.
 * Because the target reference is cleared, a second unbind throws IllegalStateException.
 */
package com.dalsaria.launcher.ui.main.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.tvlauncher.R;

public class FirstWelcomeDialog_ViewBinding implements Unbinder {
  private FirstWelcomeDialog target;

  @UiThread
  public FirstWelcomeDialog_ViewBinding(FirstWelcomeDialog target, View source) {
    this.target = target;

    target.mFirstWelcomBg = Utils.findRequiredView(source, R.id.layout_first_welcome_bg, "field 'mFirstWelcomBg'");
    target.up = Utils.findRequiredViewAsType(source, R.id.up, "field 'up'", FitImageView.class);
    target.down = Utils.findRequiredViewAsType(source, R.id.down, "field 'down'", FitImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstWelcomeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the dialog's references to its views.
    target.mFirstWelcomBg = null;
    target.up = null;
    target.down = null;
  }
}
