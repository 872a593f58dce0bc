/*
 * Assigns CurrencySetActivity's row fields and its ScrollView from the layout, with one required
 * lookup per field, and nulls them all in unbind. No listeners are attached here, because each row
 * gets its listeners from its Builder in onCreate.
 */
package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.tvlauncher.R;

public class CurrencySetActivity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind. Setting it to null is the only guard against unbinding twice.
   */
  private CurrencySetActivity target;

  @UiThread
  public CurrencySetActivity_ViewBinding(CurrencySetActivity target, View source) {
    this.target = target;

    // Each lookup throws if the view is missing or has another type, so every row id must exist in
    // the layout set before ButterKnife.bind.
    target.timeSet = Utils.findRequiredViewAsType(source, R.id.time_set, "field 'timeSet'", FitSettingItemFrameView.class);
    target.launcherSet = Utils.findRequiredViewAsType(source, R.id.launcher_set, "field 'launcherSet'", FitSettingItemFrameView.class);
    target.appliactionSet = Utils.findRequiredViewAsType(source, R.id.appliaction_set, "field 'appliactionSet'", FitSettingItemFrameView.class);
    target.autoStartSet = Utils.findRequiredViewAsType(source, R.id.auto_start_set, "field 'autoStartSet'", FitSettingItemFrameView.class);
    target.showAppInfoSet = Utils.findRequiredViewAsType(source, R.id.show_app_info_set, "field 'showAppInfoSet'", FitSettingItemFrameView.class);
    target.necessarySet = Utils.findRequiredViewAsType(source, R.id.necessary_set, "field 'necessarySet'", FitSettingItemFrameView.class);
    target.recommendSet = Utils.findRequiredViewAsType(source, R.id.recommend_set, "field 'recommendSet'", FitSettingItemFrameView.class);
    target.passwordSet = Utils.findRequiredViewAsType(source, R.id.password_set, "field 'passwordSet'", FitSettingItemFrameView.class);
    target.marketSet = Utils.findRequiredViewAsType(source, R.id.market_set, "field 'marketSet'", FitSettingItemFrameView.class);
    target.quickSet = Utils.findRequiredViewAsType(source, R.id.quick_set, "field 'quickSet'", FitSettingItemFrameView.class);
    // The ScrollView id comes from the com.dalsaria.xlog R class, matching the field annotation.
    target.scroller = Utils.findRequiredViewAsType(source, com.dalsaria.xlog.R.id.scrollView, "field 'scroller'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CurrencySetActivity target = this.target;
    // A second call to unbind throws instead of quietly succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the field references are cleared; the views and their Builder listeners are left as
    // they are.
    target.timeSet = null;
    target.launcherSet = null;
    target.appliactionSet = null;
    target.autoStartSet = null;
    target.showAppInfoSet = null;
    target.necessarySet = null;
    target.recommendSet = null;
    target.passwordSet = null;
    target.marketSet = null;
    target.quickSet = null;
    target.scroller = null;
  }
}
