/*
 * Connects the nine child views of a FitRecommendItemView to its fields and later releases them.
 * The constructor resolves each view by id inside source and assigns it to target, so every field
 * is non-null once it returns. unbind() nulls the same fields and drops the reference to target.
 * The two must run in order: one construction, then at most one unbind.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.layout.FitRelativeLayout;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.tvlauncher.R;

public class FitRecommendItemView_ViewBinding implements Unbinder {
    private FitRecommendItemView target;

    /**
     * Each lookup throws if the id is missing or the view is not of the stated class, naming the
     * field in the message. A throw stops binding at that field, so the fields after it stay
     * unset.
     */
    @UiThread
    public FitRecommendItemView_ViewBinding(FitRecommendItemView target, View source) {
        this.target = target;

        target.squareRl = Utils.findRequiredViewAsType(source, R.id.layout_general_item_square_rl, "field 'squareRl'", FitRelativeLayout.class);
        target.iconIv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_icon_iv, "field 'iconIv'", FitImageView.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.layout_general_item_title_tv, "field 'titleTv'", FitTextView.class);
        target.focusTitleTv = Utils.findRequiredViewAsType(source, R.id.layout_first_general_focus_title_tv, "field 'focusTitleTv'", FitMarqueeTextView.class);
        target.mShimmerLayout = Utils.findRequiredViewAsType(source, R.id.layout_general_item_sfl, "field 'mShimmerLayout'", ShimmerLayout.class);
        target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.app_app_downing, "field 'roundProgressBar'", RoundProgressBar.class);
        target.recommendMarkTv = Utils.findRequiredViewAsType(source, R.id.layout_general_item__mark_iv1, "field 'recommendMarkTv'", FitTextView.class);
        target.recommendStateIv = Utils.findRequiredViewAsType(source, R.id.app_state_iv, "field 'recommendStateIv'", FitImageView.class);
        target.layoutGeneralDowningBg = Utils.findRequiredViewAsType(source, R.id.app_app_downing_bg, "field 'layoutGeneralDowningBg'", FitFrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the target be released before its fields are cleared; a second call
        // to unbind() throws IllegalStateException.
        FitRecommendItemView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field means the tile no longer holds references to its child views once
        // unbinding is done.
        target.squareRl = null;
        target.iconIv = null;
        target.titleTv = null;
        target.focusTitleTv = null;
        target.mShimmerLayout = null;
        target.roundProgressBar = null;
        target.recommendMarkTv = null;
        target.recommendStateIv = null;
        target.layoutGeneralDowningBg = null;
    }
}
