/*
 * Hand-written stand-in for the ButterKnife-generated binding of WifiActivity: assigns the switch
 * row, the network list and the empty-state text, and nulls them in unbind.
 */
package com.dalsaria.launcher.ui.set.wifi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class WifiActivity_ViewBinding implements Unbinder {
  private WifiActivity target;

  @UiThread
  public WifiActivity_ViewBinding(WifiActivity target, View source) {
    this.target = target;

    target.switchSet = Utils.findRequiredViewAsType(source, R.id.activity_wifi_switch_set, "field 'switchSet'", FitSettingItemFrameView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.activity_wifi_recycler_view, "field 'recyclerView'", FitVerticalRecyclerView.class);
    target.emptyTv = Utils.findRequiredViewAsType(source, R.id.activity_wifi_empty_tv, "field 'emptyTv'", FitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.switchSet = null;
    target.recyclerView = null;
    target.emptyTv = null;
  }
}
