/*
 * ButterKnife binding for EditAppFolderDialog. The constructor finds the RecyclerView by its
 * layout id inside the given source view and stores it in the dialog's field, failing if it is
 * absent. unbind clears that field and may run only once.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitVerticalRecyclerView;
import com.dalsaria.tvlauncher.R;

public class EditAppFolderDialog_ViewBinding implements Unbinder {
  private EditAppFolderDialog target;

  @UiThread
  public EditAppFolderDialog_ViewBinding(EditAppFolderDialog target, View source) {
    this.target = target;

    target.fitVerticalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_folder_rv, "field 'fitVerticalRecyclerView'", FitVerticalRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditAppFolderDialog target = this.target;
    // Because target is cleared first, a second unbind throws IllegalStateException instead of
    // touching the dialog again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fitVerticalRecyclerView = null;
  }
}
