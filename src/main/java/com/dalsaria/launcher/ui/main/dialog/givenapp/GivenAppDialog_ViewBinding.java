/*
 * Binds and unbinds the dialog's icon view. The constructor finds the required view by id in the
 * source view and stores it on the target, and unbind clears it.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.tvlauncher.R;

public class GivenAppDialog_ViewBinding implements Unbinder {
    private GivenAppDialog target;

    @UiThread
    public GivenAppDialog_ViewBinding(GivenAppDialog target,View source) {
        this.target = target;

        target.iconFiv = Utils.findRequiredViewAsType(source, R.id.dialog_edit_app_icon_fiv, "field 'iconFiv'", FitImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GivenAppDialog target = this.target;
        // A second unbind finds the target already cleared and throws, rather than quietly doing
        // nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.iconFiv = null;
    }
}
