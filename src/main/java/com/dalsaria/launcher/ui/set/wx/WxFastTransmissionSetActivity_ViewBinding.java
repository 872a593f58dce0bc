/*
 * Connects the activity's @BindView fields to the views in the inflated layout and releases them
 * again. The constructor finds each view by id and type. unbind nulls every field and the stored
 * target, so a second unbind throws IllegalStateException.
 */
package com.dalsaria.launcher.ui.set.wx;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class WxFastTransmissionSetActivity_ViewBinding implements Unbinder {
  private WxFastTransmissionSetActivity target;

  @UiThread
  public WxFastTransmissionSetActivity_ViewBinding(WxFastTransmissionSetActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the field in its message, so layout ids and field types must change together.
    target.wxFastNoUser = Utils.findRequiredViewAsType(source, R.id.wx_fast_no_user, "field 'wxFastNoUser'", FitSuperButton.class);
    target.wxFastQrCode = Utils.findRequiredViewAsType(source, R.id.wx_fast_qr_code, "field 'wxFastQrCode'", FitImageView.class);
    target.wxFastBinding = Utils.findRequiredViewAsType(source, R.id.wx_fast_binding, "field 'wxFastBinding'", FitFrameLayout.class);
    target.wxFastCode = Utils.findRequiredViewAsType(source, R.id.wx_fast_code, "field 'wxFastCode'", FitSuperButton.class);
    target.wxFastTip = Utils.findRequiredViewAsType(source, R.id.wx_fast_tip, "field 'wxFastTip'", FitLinearLayout.class);
    target.wxTop = Utils.findRequiredViewAsType(source, R.id.wx_top, "field 'wxTop'", FitLinearLayout.class);
    target.headurl = Utils.findRequiredViewAsType(source, R.id.headurl, "field 'headurl'", FitImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", FitTextView.class);
    target.userTip = Utils.findRequiredViewAsType(source, R.id.user_tip, "field 'userTip'", FitTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WxFastTransmissionSetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first is what makes a repeated unbind fail at once rather than null the
    // fields again.
    this.target = null;

    target.wxFastNoUser = null;
    target.wxFastQrCode = null;
    target.wxFastBinding = null;
    target.wxFastCode = null;
    target.wxFastTip = null;
    target.wxTop = null;
    target.headurl = null;
    target.userName = null;
    target.userTip = null;
  }
}
