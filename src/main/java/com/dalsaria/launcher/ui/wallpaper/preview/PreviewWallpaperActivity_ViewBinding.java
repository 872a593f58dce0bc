/*
 * Connects PreviewWallpaperActivity's annotated fields and handlers to the views in its layout,
 * the ButterKnife way. The constructor looks up each required view by id, casts it to the field's
 * type, and wires click and focus listeners on the two button containers to the activity's
 * methods. unbind reverses all of this exactly once. A missing view or a wrong type throws during
 * lookup, with the description string naming the field or method that needed it.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalsaria.launcher.control.layout.FitLinearLayout;
import com.dalsaria.launcher.control.view.FitImageView;
import com.dalsaria.launcher.control.view.FitTextView;
import com.dalsaria.launcher.ui.main.viewer.FitStatusBarView;
import com.dalsaria.launcher.ui.main.viewer.FitWeatherView;
import com.dalsaria.tvlauncher.R;

public class PreviewWallpaperActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which also marks the binding as cleared.
   */
  private PreviewWallpaperActivity target;

  /**
   * Kept so unbind can detach the listeners after the activity's fields are cleared.
   */
  private View previewBgView;

  private View previewCollectionBgView;

  @UiThread
  public PreviewWallpaperActivity_ViewBinding(final PreviewWallpaperActivity target,
      View source) {
    this.target = target;

    View view;
    target.mCollectionImage = Utils.findRequiredViewAsType(source, R.id.btn_collection, "field 'mCollectionImage'", FitTextView.class);
    target.previewCollection = Utils.findRequiredViewAsType(source, R.id.preview_collection, "field 'previewCollection'", FitImageView.class);
    target.btnConfirm = Utils.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", FitTextView.class);
    target.previewOkIv = Utils.findRequiredViewAsType(source, R.id.preview_ok_iv, "field 'previewOkIv'", FitImageView.class);
    target.arrowLeft = Utils.findRequiredViewAsType(source, R.id.arrow_left, "field 'arrowLeft'", FitImageView.class);
    target.arrowRight = Utils.findRequiredViewAsType(source, R.id.arrow_right, "field 'arrowRight'", FitImageView.class);
    target.layoutFirstScreenFitStatusBar = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_fitStatusBar, "field 'layoutFirstScreenFitStatusBar'", FitStatusBarView.class);
    target.layoutFirstScreenWeatherRl = Utils.findRequiredViewAsType(source, R.id.layout_first_screen_weather_rl, "field 'layoutFirstScreenWeatherRl'", FitWeatherView.class);
    // The preview_bg view serves three bindings at once: the mPreviewBg field, the click handler
    // and the focus handler.
    view = Utils.findRequiredView(source, R.id.preview_bg, "field 'mPreviewBg', method 'onClickBySetWallpaper', and method 'onFocusChangePreview'");
    target.mPreviewBg = Utils.castView(view, R.id.preview_bg, "field 'mPreviewBg'", FitLinearLayout.class);
    previewBgView = view;
    // ButterKnife's DebouncingOnClickListener drops clicks that arrive before the main thread
    // re-enables clicking, so a quick double press runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBySetWallpaper(p0);
      }
    });
    // Focus changes are forwarded to the activity unchanged, including focus loss.
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangePreview(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.preview_collection_bg, "field 'mPreviewCollecionBg', method 'onClickByCollectionWallpaper', and method 'onFocusChangePreviewCollection'");
    target.mPreviewCollecionBg = Utils.castView(view, R.id.preview_collection_bg, "field 'mPreviewCollecionBg'", FitLinearLayout.class);
    previewCollectionBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickByCollectionWallpaper(p0);
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFocusChangePreviewCollection(p0, p1);
      }
    });
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.image_viewPage, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewWallpaperActivity target = this.target;
    // A second unbind throws IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCollectionImage = null;
    target.previewCollection = null;
    target.btnConfirm = null;
    target.previewOkIv = null;
    target.arrowLeft = null;
    target.arrowRight = null;
    target.layoutFirstScreenFitStatusBar = null;
    target.layoutFirstScreenWeatherRl = null;
    target.mPreviewBg = null;
    target.mPreviewCollecionBg = null;
    target.viewPager = null;

    // Detaching the listeners stops these views from pointing back at the activity through the
    // anonymous handlers.
    previewBgView.setOnClickListener(null);
    previewBgView.setOnFocusChangeListener(null);
    previewBgView = null;
    previewCollectionBgView.setOnClickListener(null);
    previewCollectionBgView.setOnFocusChangeListener(null);
    previewCollectionBgView = null;
  }
}
