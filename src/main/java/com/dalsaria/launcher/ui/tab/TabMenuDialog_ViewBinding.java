/*
 * Connects TabMenuDialog to its layout by looking up the dialog_tab_menu_bg view, casting it to
 * TopScreenViewer and storing it in topScreenViewer; unbind clears that field again.
 */
package com.dalsaria.launcher.ui.tab;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.ui.main.viewer.TopScreenViewer;
import com.dalsaria.tvlauncher.R;

public class TabMenuDialog_ViewBinding implements Unbinder {
  private TabMenuDialog target;

  @UiThread
  public TabMenuDialog_ViewBinding(TabMenuDialog target, View source) {
    this.target = target;

    target.topScreenViewer = Utils.findRequiredViewAsType(source, R.id.dialog_tab_menu_bg, "field 'topScreenViewer'", TopScreenViewer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TabMenuDialog target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topScreenViewer = null;
  }
}
