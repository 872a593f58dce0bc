/*
 * Connects AutoCleanActivity's three @BindView fields to views found under a root view, and clears
 * them again on unbind. The constructor resolves each id with Utils.findRequiredViewAsType, which
 * throws if a view is missing or of another type, so the layout must keep these ids and types.
 */
package com.dalsaria.launcher.ui.autoclean;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class AutoCleanActivity_ViewBinding implements Unbinder {
  private AutoCleanActivity target;

  @UiThread
  public AutoCleanActivity_ViewBinding(AutoCleanActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_autoclean_recycler_view, "field 'recyclerView'", FitVerticalRecyclerView.class);
    target.fitSettingItemFrameView = Utils.findRequiredViewAsType(source, R.id.activity_autoclean_first_item_cl, "field 'fitSettingItemFrameView'", FitSettingItemFrameView.class);
    target.fitSettingItemFrameViewhine = Utils.findRequiredViewAsType(source, R.id.activity_autoclean_whitelist_cl, "field 'fitSettingItemFrameViewhine'", FitSettingItemFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoCleanActivity target = this.target;
    // A second unbind throws, because target is cleared after the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.recyclerView = null;
    target.fitSettingItemFrameView = null;
    target.fitSettingItemFrameViewhine = null;
  }
}
