/*
 * Connects the child views of a FitGeneralItemView to its fields and later releases them. The
 * constructor looks up each view by id inside source and assigns it to the matching field on
 * target. unbind() then nulls every field and drops the target, and it may run only once.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.tvlauncher.R;

public class FitGeneralItemView_ViewBinding implements Unbinder {
    private FitGeneralItemView target;

    /**
     * Utils.findRequiredViewAsType throws if an id is missing from source or the view has another
     * type, and it names the quoted field in that error. A throw stops binding at that field, so
     * later fields stay unset.
     */
    @UiThread
    public FitGeneralItemView_ViewBinding(FitGeneralItemView target, View source) {
        this.target = target;

        target.squareRl = Utils.findRequiredViewAsType(source, R.id.layout_general_item_square_rl, "field 'squareRl'", FitRelativeLayout.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_icon_iv, "field 'iconIv'", FitImageView.class);
        target.subscriptTv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_subscript_tv, "field 'subscriptTv'", FitTextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_title_tv, "field 'titleTv'", FitTextView.class);
        target.focusTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_first_general_focus_title_tv, "field 'focusTitleTv'", FitMarqueeTextView.class);
        target.folderRl = Utils.findRequiredViewAsType(source, R.id.layout_first_general_item_folder_rl, "field 'folderRl'", FitRelativeLayout.class);
        target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.layout_general_item_sfl, "field 'mShimmerLayout'", ShimmerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local and nulling this.target first makes a second unbind() call
        // fail with IllegalStateException instead of clearing the fields again.
        FitGeneralItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.squareRl = null;
        target.iconIv = null;
        target.subscriptTv = null;
        target.titleTv = null;
        target.focusTitleTv = null;
        target.folderRl = null;
        target.mShimmerLayout = null;
    }
}
