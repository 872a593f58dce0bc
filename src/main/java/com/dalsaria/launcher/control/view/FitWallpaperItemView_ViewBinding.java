/*
 * Links FitWallpaperItemView's five @BindView fields to children of the given view, and clears
 * them again. The constructor is what ButterKnife.bind(this) in the tile's initView resolves to,
 * and each binding object can be unbound only once.
 */
package com.dalsaria.launcher.control.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.widget.shimmer.ShimmerLayout;
import com.dalsaria.tvlauncher.R;

public class FitWallpaperItemView_ViewBinding implements Unbinder {  private FitWallpaperItemView boundView;

  @UiThread
  public FitWallpaperItemView_ViewBinding(FitWallpaperItemView boundView, View view) {
    this.boundView = boundView;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type. The wallpaper item layout must contain all five ids, including the shimmer layout.
    boundView.mContextImage = Utils.findRequiredViewAsType(view, R.id.adapter_wallpaper_item_content_iv1, "field 'mContextImage'", FitImageView.class);
    boundView.mTagImage = Utils.findRequiredViewAsType(view, R.id.adapter_wallpaper_item_mark_iv1, "field 'mTagImage'", FitTextView.class);
    boundView.mFitLinearlayout = Utils.findRequiredViewAsType(view, R.id.layout_wallpapoer_item_yulan, "field 'mFitLinearlayout'", FitLinearLayout.class);
    boundView.wallpaperSelectTagIm = Utils.findRequiredViewAsType(view, R.id.wallpaper_select_tag_im, "field 'wallpaperSelectTagIm'", FitImageView.class);
    boundView.mShimmerLayout = Utils.findRequiredViewAsType(view, R.id.layout_general_item_sfl, "field 'mShimmerLayout'", ShimmerLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    // boundView is nulled before the fields, so a second unbind throws. Afterwards onFocusChange
    // and bindWallpaper would hit null fields, so the tile must not receive focus or be bound
    // again.
    FitWallpaperItemView boundView = this.boundView;
    if (boundView == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.boundView = null;

    boundView.mContextImage = null;
    boundView.mTagImage = null;
    boundView.mFitLinearlayout = null;
    boundView.wallpaperSelectTagIm = null;
    boundView.mShimmerLayout = null;
  }
}
