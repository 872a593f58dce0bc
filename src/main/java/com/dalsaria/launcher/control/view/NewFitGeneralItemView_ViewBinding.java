/*
 * Fills five view fields of a NewFitGeneralItemView from its inflated layout by resource id, in
 * ButterKnife's Unbinder pattern, and clears them again when unbind is called.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.widget.roundimage.NewRoundedImageView;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.tvlauncher.R;

public class NewFitGeneralItemView_ViewBinding implements Unbinder {
    private NewFitGeneralItemView target;

    @UiThread
    public NewFitGeneralItemView_ViewBinding(NewFitGeneralItemView target, View source) {
        this.target = target;

        target.iconIv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_icon_iv, "field 'iconIv'", NewRoundedImageView.class);
        target.subscriptTv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_subscript_tv, "field 'subscriptTv'", FitTextView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_title_tv, "field 'titleTv'", FitTextView.class);
        target.folderRl = Utils.findRequiredViewAsType(source, R.id.layout_first_general_item_folder_rl, "field 'folderRl'", FitRelativeLayout.class);
        target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.layout_general_item_sfl, "field 'mShimmerLayout'", ShimmerLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing this.target first makes a repeated unbind throw IllegalStateException instead
        // of nulling the fields a second time.
        NewFitGeneralItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iconIv = null;
        target.subscriptTv = null;
        target.titleTv = null;
        target.folderRl = null;
        target.mShimmerLayout = null;
    }
}
