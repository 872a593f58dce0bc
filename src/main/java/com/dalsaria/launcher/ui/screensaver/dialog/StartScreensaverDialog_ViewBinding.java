/*
 * Binds StartScreensaverDialog's view fields from a source view and clears them on unbind. The
 * constructor looks up each id with findRequiredViewAsType, which fails when a view is missing or
 * of the wrong type. The seven item ids are looked up a second time to build the list field, so
 * the list and the single fields refer to the same views. unbind can succeed only once, because it
 * nulls target before clearing the fields.
 */
package com.dalsaria.launcher.ui.screensaver.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitSettingItemFrameView;
import com.dalsaria.launcher.control.view.FitView;
import com.dalsaria.tvlauncher.R;

public class StartScreensaverDialog_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; its null state marks the bindings as cleared.
   */
  private StartScreensaverDialog target;

  @UiThread
  public StartScreensaverDialog_ViewBinding(StartScreensaverDialog target, View source) {
    this.target = target;

    target.screensaver0Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_0_minutes, "field 'screensaver0Minutes'", FitSettingItemFrameView.class);
    target.screensaver1Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_1_minutes, "field 'screensaver1Minutes'", FitSettingItemFrameView.class);
    target.screensaver5Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_5_minutes, "field 'screensaver5Minutes'", FitSettingItemFrameView.class);
    target.screensaver10Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_10_minutes, "field 'screensaver10Minutes'", FitSettingItemFrameView.class);
    target.screensaver15Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_15_minutes, "field 'screensaver15Minutes'", FitSettingItemFrameView.class);
    target.screensaver20Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_20_minutes, "field 'screensaver20Minutes'", FitSettingItemFrameView.class);
    target.screensaver30Minutes = Utils.findRequiredViewAsType(source, R.id.screensaver_30_minutes, "field 'screensaver30Minutes'", FitSettingItemFrameView.class);
    // The root layout that show and dismiss animate.
    target.fitLinearLayoutRoot = Utils.findRequiredViewAsType(source, R.id.aa, "field 'fitLinearLayoutRoot'", FitLinearLayout.class);
    target.fitLinearLayoutRootBg = Utils.findRequiredViewAsType(source, R.id.start_screensaver_bg, "field 'fitLinearLayoutRootBg'", FitView.class);
    // The argument order here sets the list order that onCreate iterates.
    target.fitSettingItemFrameViews = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.screensaver_0_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class), 
        Utils.findRequiredViewAsType(source, R.id.screensaver_1_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class), 
        Utils.findRequiredViewAsType(source, R.id.screensaver_5_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class), 
        Utils.findRequiredViewAsType(source, R.id.screensaver_10_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class), 
        Utils.findRequiredViewAsType(source, R.id.screensaver_15_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class), 
        Utils.findRequiredViewAsType(source, R.id.screensaver_20_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class), 
        Utils.findRequiredViewAsType(source, R.id.screensaver_30_minutes, "field 'fitSettingItemFrameViews'", FitSettingItemFrameView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    StartScreensaverDialog target = this.target;
    // A second unbind throws here, since target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a repeat call fails at the check above rather than clearing
    // twice.
    this.target = null;

    // After these assignments, any later use of the dialog's view fields sees null.
    target.screensaver0Minutes = null;
    target.screensaver1Minutes = null;
    target.screensaver5Minutes = null;
    target.screensaver10Minutes = null;
    target.screensaver15Minutes = null;
    target.screensaver20Minutes = null;
    target.screensaver30Minutes = null;
    target.fitLinearLayoutRoot = null;
    target.fitLinearLayoutRootBg = null;
    target.fitSettingItemFrameViews = null;
  }
}
