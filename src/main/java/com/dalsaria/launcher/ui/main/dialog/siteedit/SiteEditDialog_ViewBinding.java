/*
 * Fills SiteEditDialog's four tab fields and its pager field by looking up ids under the given
 * root view. The dialog is kept so unbind can later clear the same fields.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.palaemon.leanback.HorizontalGridView;
import com.dalsaria.tvlauncher.R;

public class SiteEditDialog_ViewBinding implements Unbinder {
  private SiteEditDialog dialogTarget;

  @UiThread
  public SiteEditDialog_ViewBinding(SiteEditDialog dialog, View source) {
    this.dialogTarget = dialog;
    // findRequiredViewAsType fails with an IllegalStateException if a view with this id is missing
    // or not a FitTextView. The field name in the message identifies which one.
    dialog.tab0Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_tab0_ftv, "field 'tab0Ftv'", FitTextView.class);
    dialog.tab1Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_tab1_ftv, "field 'tab1Ftv'", FitTextView.class);
    dialog.tab2Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_tab2_ftv, "field 'tab2Ftv'", FitTextView.class);
    dialog.tab3Ftv = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_tab3_ftv, "field 'tab3Ftv'", FitTextView.class);
    // The pager must be a HorizontalGridView, matching the field's declared type.
    dialog.fitHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_rv, "field 'fitHorizontalRecyclerView'", HorizontalGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SiteEditDialog dialog = dialogTarget;
    // A second unbind on the same binding throws, because the target was cleared by the first.
    if (dialog == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so this binding no longer keeps the
    // dialog alive.
    dialogTarget = null;

    dialog.tab0Ftv = null;
    dialog.tab1Ftv = null;
    dialog.tab2Ftv = null;
    dialog.tab3Ftv = null;
    dialog.fitHorizontalRecyclerView = null;
  }
}
