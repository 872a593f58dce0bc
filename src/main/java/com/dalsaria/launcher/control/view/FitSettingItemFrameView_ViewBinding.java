/*
 * ButterKnife's generated binder for FitSettingItemFrameView. Its constructor assigns the icon,
 * title, explanation and background views from the source view. findRequiredViewAsType fails if an
 * id is missing or has another type, so every layout given to the row must contain all four.
 * unbind clears them along with the target reference.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.tvlauncher.R;

public class FitSettingItemFrameView_ViewBinding implements Unbinder {
  private FitSettingItemFrameView target;

  @UiThread
  public FitSettingItemFrameView_ViewBinding(FitSettingItemFrameView target, View source) {
    this.target = target;

    target.mGeneralTextView = Utils.findRequiredViewAsType(source, R.id.layout_fit_settiing_item_general_iv, "field 'mGeneralTextView'", FitImageView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_fit_settiing_item_title_tv, "field 'mTitleTv'", TextView.class);
    target.mExplainTv = Utils.findRequiredViewAsType(source, R.id.layout_fit_settiing_item_explain_tv, "field 'mExplainTv'", TextView.class);
    target.bgImageView = Utils.findRequiredViewAsType(source, R.id.layout_fit_settiing_item_general_bg_iv, "field 'bgImageView'", FitImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FitSettingItemFrameView it = target;
    // The target is nulled on the first call, so unbinding twice throws.
    if (it == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
    it.mGeneralTextView = null;
    it.mTitleTv = null;
    it.mExplainTv = null;
    it.bgImageView = null;
  }
}
