/*
 * Finds the list and the edit text of CreateAppFolderDialog in a source view by resource id and
 * stores them in the dialog's fields, then clears both fields on unbind.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.gonzalez.view.GonEditText;
import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class CreateAppFolderDialog_ViewBinding implements Unbinder {
  private CreateAppFolderDialog target;

  @UiThread
  public CreateAppFolderDialog_ViewBinding(CreateAppFolderDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another class; the quoted
    // field name goes into that error.
    target.fitVerticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_create_app_folder_rv, "field 'fitVerticalRecyclerView'", FitVerticalRecyclerView.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.dialog_create_app_folder_edt, "field 'editText'", GonEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateAppFolderDialog target = this.target;
    // The target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fitVerticalRecyclerView = null;
    target.editText = null;
  }
}
