/*
 * Connects the ten FitGeneralItemView fields of DirectAppActivity to their layout views, and
 * releases them again. The constructor looks up each id in the source view and casts it, failing
 * with a message that names the field if the view is missing or of another type. unbind nulls the
 * same fields. Each instance supports one bind followed by one unbind.
 */
package com.dalsaria.launcher.ui.set.direct;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitGeneralItemView;
import com.dalsaria.tvlauncher.R;

public class DirectAppActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null so that a second unbind can be detected.
   */
  private DirectAppActivity target;

  @UiThread
  public DirectAppActivity_ViewBinding(DirectAppActivity target, View source) {
    this.target = target;

    // Each lookup requires a FitGeneralItemView under that id; the quoted field name appears only
    // in the failure message.
    target.fitGeneralItemView1 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app1_fgv, "field 'fitGeneralItemView1'", FitGeneralItemView.class);
    target.fitGeneralItemView2 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app2_fgv, "field 'fitGeneralItemView2'", FitGeneralItemView.class);
    target.fitGeneralItemView3 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app3_fgv, "field 'fitGeneralItemView3'", FitGeneralItemView.class);
    target.fitGeneralItemView4 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app4_fgv, "field 'fitGeneralItemView4'", FitGeneralItemView.class);
    target.fitGeneralItemView5 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app5_fgv, "field 'fitGeneralItemView5'", FitGeneralItemView.class);
    target.fitGeneralItemView6 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app6_fgv, "field 'fitGeneralItemView6'", FitGeneralItemView.class);
    target.fitGeneralItemView7 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app7_fgv, "field 'fitGeneralItemView7'", FitGeneralItemView.class);
    target.fitGeneralItemView8 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app8_fgv, "field 'fitGeneralItemView8'", FitGeneralItemView.class);
    target.fitGeneralItemView9 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app9_fgv, "field 'fitGeneralItemView9'", FitGeneralItemView.class);
    target.fitGeneralItemView10 = Utils.findRequiredViewAsType(source, R.id.activity_direct_app10_fgv, "field 'fitGeneralItemView10'", FitGeneralItemView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DirectAppActivity target = this.target;
    // Bindings are single-use, so a second unbind throws instead of repeating silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so they are not held after
    // unbinding.
    target.fitGeneralItemView1 = null;
    target.fitGeneralItemView2 = null;
    target.fitGeneralItemView3 = null;
    target.fitGeneralItemView4 = null;
    target.fitGeneralItemView5 = null;
    target.fitGeneralItemView6 = null;
    target.fitGeneralItemView7 = null;
    target.fitGeneralItemView8 = null;
    target.fitGeneralItemView9 = null;
    target.fitGeneralItemView10 = null;
  }
}
