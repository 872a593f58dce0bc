/*
 * Binds the two ViewStub fields of a FitStatusBarView by resource id from a source view and nulls
 * them on unbind. A second unbind throws because the target is already null.
 */
package com.dalsaria.launcher.ui.main.viewer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.tvlauncher.R;

public class FitStatusBarView_ViewBinding
  implements Unbinder
{
  private FitStatusBarView target;
  
  @UiThread
  public FitStatusBarView_ViewBinding(FitStatusBarView statusBarView, View source)
  {
    this.target = statusBarView;
    // Both lookups require the ids to resolve to ViewStub instances. The stubs are stored as they
    // are, without being inflated.
    statusBarView.statusNormal = Utils.findRequiredViewAsType(source, R.id.status_bar_normal, "field 'statusNormal'", ViewStub.class);
    statusBarView.statusFocus = Utils.findRequiredViewAsType(source, R.id.status_bar_focus, "field 'statusFocus'", ViewStub.class);
  }
  
  @Override
  @CallSuper
  public void unbind()
  {
    FitStatusBarView statusBarView = this.target;
    if (statusBarView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    statusBarView.statusNormal = null;
    statusBarView.statusFocus = null;
  }
}
