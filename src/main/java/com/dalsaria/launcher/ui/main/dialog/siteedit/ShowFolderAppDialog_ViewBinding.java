/*
 * Binds the folder dialog's title and list fields to views found by id under the given root view;
 * unbind clears them again.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitHorizontalRecyclerView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.tvlauncher.R;

public class ShowFolderAppDialog_ViewBinding implements Unbinder {
    private ShowFolderAppDialog target;

    @UiThread
    public ShowFolderAppDialog_ViewBinding(ShowFolderAppDialog target, View source) {
        this.target = target;

        // Each lookup is required, so a missing view or one of the wrong type fails here at bind
        // time.
        target.titleFtv = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_tab1_ftv, "field 'titleFtv'", FitTextView.class);
        target.fitHorizontalRecyclerView = Utils.findRequiredViewAsType(source, R.id.dialog_site_edit_rv, "field 'fitHorizontalRecyclerView'", FitHorizontalRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowFolderAppDialog target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleFtv = null;
        target.fitHorizontalRecyclerView = null;
    }
}
