/*
 * Links FitSiteEditItemView's four @BindView fields to child views found by id, and clears them
 * again. ButterKnife.bind(this) in that view's initView resolves to this class, and each binding
 * object can be unbound once.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.tvlauncher.R;

public class FitSiteEditItemView_ViewBinding implements Unbinder {  private FitSiteEditItemView boundView;

  @UiThread
  public FitSiteEditItemView_ViewBinding(FitSiteEditItemView boundView, View view) {
    this.boundView = boundView;

    // Each lookup throws an exception naming the field if the id is missing or the view has a
    // different type. The inflated layout must therefore contain all four ids with matching
    // classes.
    boundView.focusIv = Utils.findRequiredViewAsType(view, R.id.layout_general_item_focus_iv, "field 'focusIv'", FitImageView.class);
    boundView.iconIv = Utils.findRequiredViewAsType(view, R.id.layout_general_item_icon_iv, "field 'iconIv'", FitImageView.class);
    boundView.titleTv = Utils.findRequiredViewAsType(view, R.id.layout_general_item_title_tv, "field 'titleTv'", FitTextView.class);
    boundView.focusTitleTv = Utils.findRequiredViewAsType(view, R.id.layout_first_general_focus_title_tv, "field 'focusTitleTv'", FitMarqueeTextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    // boundView is cleared before the fields, so a second unbind finds null and throws. After
    // unbinding, the view's focus and title methods would hit null fields.
    FitSiteEditItemView boundView = this.boundView;
    if (boundView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.boundView = null;

    boundView.focusIv = null;
    boundView.iconIv = null;
    boundView.titleTv = null;
    boundView.focusTitleTv = null;
  }
}
