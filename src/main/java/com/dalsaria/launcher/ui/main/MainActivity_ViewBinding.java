/*
 * Butter Knife-style binding for the main activity. The constructor looks up the pager and the
 * background ViewStub by id, and unbind clears those fields again.
 */
package com.dalsaria.launcher.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.widget.viewpage.ViewPager;
import com.dalsaria.tvlauncher.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity, View view) {
    this.activity = activity;

    // findRequiredViewAsType fails, using the field description in its message, when the id is
    // missing or the view has the wrong type.
    activity.mViewPager = Utils.findRequiredViewAsType(view, R.id.activity_main_view_pager, "field 'mViewPager'", ViewPager.class);
    activity.viewStub = Utils.findRequiredViewAsType(view, R.id.main_bg_stub, "field 'viewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity activity = this.activity;
    // A second unbind throws, because the activity reference is cleared on the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binding no longer holds the activity.
    this.activity = null;

    activity.mViewPager = null;
    activity.viewStub = null;
  }
}
