/*
 * Connects AppRecommendViewHolder's @BindView fields to the views in its inflated layout and
 * clears them again. The constructor looks up each view by id and stores it on the holder. unbind
 * nulls those fields and drops the holder reference, after which a second unbind throws.
 */
package com.dalsaria.launcher.ui.necessary.viewholder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitFrameLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.widget.RoundProgressBar;
import com.dalsaria.launcher.widget.roundimage.RoundedImageView;
import com.dalsaria.tvlauncher.R;

public class AppRecommendViewHolder_ViewBinding implements Unbinder {
    private AppRecommendViewHolder holder;

    @UiThread
    public AppRecommendViewHolder_ViewBinding(AppRecommendViewHolder holder, View view) {
        this.holder = holder;

        // findRequiredViewAsType fails with an exception when no view has the id or the view has
        // another type, naming the quoted field in the message.
        holder.recommendName = Utils.findRequiredViewAsType(view, R.id.app_recommend_name, "field 'recommendName'", FitTextView.class);
        holder.recommendHint = Utils.findRequiredViewAsType(view, R.id.app_recommend_hint, "field 'recommendHint'", FitTextView.class);
        holder.recommendIv = Utils.findRequiredViewAsType(view, R.id.app_recommend_iv, "field 'recommendIv'", RoundedImageView.class);
        holder.roundProgressBar = Utils.findRequiredViewAsType(view, R.id.app_recommend_app_downing, "field 'roundProgressBar'", RoundProgressBar.class);
        holder.recommendStateIv = Utils.findRequiredViewAsType(view, R.id.app_recommend_state_iv, "field 'recommendStateIv'", FitImageView.class);
        holder.recommendMarkTv = Utils.findRequiredViewAsType(view, R.id.adapter_wallpaper_item_mark_iv1, "field 'recommendMarkTv'", FitTextView.class);
        holder.layoutGeneralDowningBg = Utils.findRequiredViewAsType(view, R.id.app_app_downing_bg, "field 'layoutGeneralDowningBg'", FitFrameLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AppRecommendViewHolder target = holder;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // holder is cleared before the fields, so a repeated unbind hits the null check above and
        // throws instead of running twice.
        holder = null;
        target.recommendName = null;
        target.recommendHint = null;
        target.recommendIv = null;
        target.roundProgressBar = null;
        target.recommendStateIv = null;
        target.recommendMarkTv = null;
        target.layoutGeneralDowningBg = null;
    }
}
