/*
 * Finds the OK and cancel buttons of DeleteSureDialog in a source view by resource id and stores
 * them in the dialog's fields, then clears both fields on unbind.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitSuperButton;
import com.dalsaria.tvlauncher.R;

public class DeleteSureDialog_ViewBinding implements Unbinder {
  private DeleteSureDialog target;

  @UiThread
  public DeleteSureDialog_ViewBinding(DeleteSureDialog target, View source) {
    this.target = target;

    // Throws if either id is absent or is not a FitSuperButton, naming the field in the error.
    target.sureFiv = Utils.findRequiredViewAsType(source, R.id.dialog_delete_sure_ok_ftv, "field 'sureFiv'", FitSuperButton.class);
    target.cancelFtv = Utils.findRequiredViewAsType(source, R.id.dialog_delete_sure_cancel_ftv, "field 'cancelFtv'", FitSuperButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeleteSureDialog target = this.target;
    // The target is nulled on the first unbind, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sureFiv = null;
    target.cancelFtv = null;
  }
}
