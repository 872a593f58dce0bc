/*
 * Assigns SetActivity's five row fields from the layout with required lookups and nulls them in
 * unbind. Clicks are wired through each row's Builder, not here.
 */
package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class SetActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and nulled in unbind, which makes a second unbind throw.
   */
  private SetActivity target;

  @UiThread
  public SetActivity_ViewBinding(SetActivity target, View source) {
    this.target = target;

    // Throws if any row id is missing or the view is not a FitSettingItemFrameView.
    target.autoclearSet = Utils.findRequiredViewAsType(source, R.id.autoclear_set, "field 'autoclearSet'", FitSettingItemFrameView.class);
    target.wifiSet = Utils.findRequiredViewAsType(source, R.id.wifi_set, "field 'wifiSet'", FitSettingItemFrameView.class);
    target.currencySet = Utils.findRequiredViewAsType(source, R.id.currency_set, "field 'currencySet'", FitSettingItemFrameView.class);
    target.systemSet = Utils.findRequiredViewAsType(source, R.id.system_set, "field 'systemSet'", FitSettingItemFrameView.class);
    target.aboutSet = Utils.findRequiredViewAsType(source, R.id.about_set, "field 'aboutSet'", FitSettingItemFrameView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the references; the rows keep the listeners set by their Builders.
    target.autoclearSet = null;
    target.wifiSet = null;
    target.currencySet = null;
    target.systemSet = null;
    target.aboutSet = null;
  }
}
