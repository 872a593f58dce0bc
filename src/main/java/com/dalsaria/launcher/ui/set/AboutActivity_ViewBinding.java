package com.dalsaria.launcher.ui.set;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class AboutActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks the bindings as cleared.
   */
  private AboutActivity target;

  /**
   * Kept so unbind can detach the click listener after the target's own field has been nulled.
   */
  private View viewBuImg;

  private View viewVersionInfo;

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has another type, so the layout and
    // these fields must stay in sync.
    target.ivAboutus = Utils.findRequiredViewAsType(source, R.id.iv_aboutus, "field 'ivAboutus'", FitImageView.class);
    view = Utils.findRequiredView(source, R.id.bu_img, "field 'buImg' and method 'onViewClicked'");
    target.buImg = Utils.castView(view, R.id.bu_img, "field 'buImg'", FitTextView.class);
    viewBuImg = view;
    // The debouncing listener drops repeated clicks that come in quick succession. It then
    // forwards the clicked view to onViewClicked, whose id selects the action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.textBanben = Utils.findRequiredViewAsType(source, R.id.text_banben, "field 'textBanben'", FitTextView.class);
    view = Utils.findRequiredView(source, R.id.version_info, "field 'versionInfoTv' and method 'onViewClicked'");
    target.versionInfoTv = Utils.castView(view, R.id.version_info, "field 'versionInfoTv'", FitTextView.class);
    viewVersionInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", FitFrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind fails here instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAboutus = null;
    target.buImg = null;
    target.textBanben = null;
    target.versionInfoTv = null;
    target.llContent = null;

    // Listeners are removed so the views no longer reach the activity through the anonymous
    // listeners.
    viewBuImg.setOnClickListener(null);
    viewBuImg = null;
    viewVersionInfo.setOnClickListener(null);
    viewVersionInfo = null;
  }
}
