/*
 * Connects a WifiInfoDialog to its layout. The constructor looks up each annotated view in source,
 * assigns it to the dialog's field, and wires the two buttons' clicks to onCancelSaveClick and
 * onWindowCloseClick through debouncing listeners. unbind reverses this, nulling every field and
 * detaching the click listeners, and may be called only once.
 */
package com.dalsaria.launcher.ui.set.wifi.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsaria.gonzalez.layout.GonConstraintLayout;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class WifiInfoDialog_ViewBinding implements Unbinder {
  private WifiInfoDialog target;

  private View cancelSaveView;

  private View closeView;

  @UiThread
  public WifiInfoDialog_ViewBinding(final WifiInfoDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when the id is missing or the view has another type, and the
    // quoted text names the field in that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.adapter_wifi_info_title_tv, "field 'titleTv'", FitTextView.class);
    target.statusTv = Utils.findRequiredViewAsType(source, R.id.adapter_wifi_info_status_tv, "field 'statusTv'", FitTextView.class);
    target.signalStrengthTv = Utils.findRequiredViewAsType(source, R.id.adapter_wifi_info_signal_strength_tv, "field 'signalStrengthTv'", FitTextView.class);
    target.encryptTv = Utils.findRequiredViewAsType(source, R.id.adapter_wifi_info_encrypt_tv, "field 'encryptTv'", FitTextView.class);
    target.ipAddressTv = Utils.findRequiredViewAsType(source, R.id.adapter_wifi_info_ip_tv, "field 'ipAddressTv'", FitTextView.class);
    view = Utils.findRequiredView(source, R.id.adapter_wifi_info_cancel_save_tv, "field 'cancelSaveTv' and method 'onCancelSaveClick'");
    target.cancelSaveTv = Utils.castView(view, R.id.adapter_wifi_info_cancel_save_tv, "field 'cancelSaveTv'", FitTextView.class);
    // The button views are kept so that unbind can remove their click listeners after the dialog's
    // fields are nulled.
    cancelSaveView = view;
    // DebouncingOnClickListener drops repeated clicks that arrive before its reset runs, so a
    // rapid double press does not call onCancelSaveClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelSaveClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.adapter_wifi_info_close_tv, "field 'closeTv' and method 'onWindowCloseClick'");
    target.closeTv = Utils.castView(view, R.id.adapter_wifi_info_close_tv, "field 'closeTv'", FitTextView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWindowCloseClick(p0);
      }
    });
    target.gonConstraintLayout = Utils.findRequiredViewAsType(source, R.id.wifi_info_bg, "field 'gonConstraintLayout'", GonConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiInfoDialog target = this.target;
    // Nulling target makes a second unbind throw instead of touching fields that are already
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.statusTv = null;
    target.signalStrengthTv = null;
    target.encryptTv = null;
    target.ipAddressTv = null;
    target.cancelSaveTv = null;
    target.closeTv = null;
    target.gonConstraintLayout = null;

    // Detaching the listeners stops a later click from calling into a dialog whose fields are now
    // null.
    cancelSaveView.setOnClickListener(null);
    cancelSaveView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
