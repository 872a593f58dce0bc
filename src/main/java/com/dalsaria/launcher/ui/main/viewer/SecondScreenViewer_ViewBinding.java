/*
 * Binds and clears SecondScreenViewer's recycler view field. The constructor finds the view by id
 * in the source and casts it, throwing if it is absent; unbind nulls the field.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.SecondScreenRecyclerView;
import com.dalsaria.tvlauncher.R;

public class SecondScreenViewer_ViewBinding implements Unbinder {
  private SecondScreenViewer target;

  @UiThread
  public SecondScreenViewer_ViewBinding(SecondScreenViewer target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.layout_second_screen_recycler_view, "field 'recyclerView'", SecondScreenRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecondScreenViewer target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.recyclerView = null;
  }
}
