/*
 * ButterKnife's generated binder for FitSelectTypeView. The constructor fills mCheckImage and
 * mTypeTv from the source view and fails when either id is missing or of another type; unbind
 * nulls both fields again.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.tvlauncher.R;

public class FitSelectTypeView_ViewBinding implements Unbinder {
    private FitSelectTypeView target;


    @UiThread
    public FitSelectTypeView_ViewBinding(FitSelectTypeView target, View source) {
        this.target = target;

        target.mCheckImage = Utils.findRequiredViewAsType(source, R.id.img_check, "field 'mCheckImage'", FitImageView.class);
        target.mTypeTv = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTypeTv'", FitTextView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        FitSelectTypeView it = target;
        // target is cleared on the first call, so a second unbind throws.
        if (it == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        it.mCheckImage = null;
        it.mTypeTv = null;

    }

}
