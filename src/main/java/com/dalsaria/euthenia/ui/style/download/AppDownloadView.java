/*
 * Scaled 120×120 download badge laid over an app icon: a background image holding either the
 * progress ring or a pause icon, never both visible at once. setDownloadProgress shows the ring
 * and passes progress to it after a delay. showPauseIcon freezes and hides the ring and shows the
 * pause image instead. resumeProgress only lifts the freeze and leaves visibility to the next
 * progress update, while onDownloadComplete hides the whole badge.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.InputStream;

import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.util.ScaleHelper;
import com.dalsaria.euthenia.util.log.Logger;

public class AppDownloadView extends FrameLayout implements DownloadProgressView2.OnDownloadProgressCompleteListener {

   private static final String TAG = AppDownloadView.class.getSimpleName();
   private DownloadProgressView2 progressView;
   private Drawable downloadBackground;
   private Drawable pauseBackground;
   private ImageView pauseIcon;

   public AppDownloadView(@NonNull Context context) {
      this(context,null);
   }

   public AppDownloadView(@NonNull Context context, @Nullable AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AppDownloadView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      initViews();
   }

   private void initViews() {
      InputStream in = null;
      try {
         // Missing assets are only logged, and the matching drawable then stays null.
         in = getContext().getAssets().open("app_download_bg.png");
         downloadBackground = Drawable.createFromStream(in, "app_download_bg.png");
         in.close();
         in = getContext().getAssets().open("app_download_pause.png");
         pauseBackground = Drawable.createFromStream(in, "app_download_pause.png");

      } catch (Exception e) {
         Logger.error(TAG,e);
      } finally {
         IoUtil.closeQuietly(in);
      }

      LayoutParams params;

      progressView = new DownloadProgressView2(getContext());
      params = new LayoutParams(ScaleHelper.getInstance().scaleWidth(80), ScaleHelper.getInstance().scaleHeight(80));
      params.setMargins(ScaleHelper.getInstance().scaleWidth(20), ScaleHelper.getInstance().scaleHeight(20), ScaleHelper.getInstance().scaleWidth(20), ScaleHelper.getInstance().scaleHeight(20));
      progressView.setLayoutParams(params);
      addView(progressView);

      pauseIcon = new ImageView(getContext());
      params = new LayoutParams(ScaleHelper.getInstance().scaleWidth(80), ScaleHelper.getInstance().scaleHeight(80));
      params.setMargins(ScaleHelper.getInstance().scaleWidth(20), ScaleHelper.getInstance().scaleHeight(20), ScaleHelper.getInstance().scaleWidth(20), ScaleHelper.getInstance().scaleHeight(20));
      pauseIcon.setBackgroundDrawable(pauseBackground);
      pauseIcon.setLayoutParams(params);
      addView(pauseIcon);
      // Starts hidden, so the badge first shows the ring.
      pauseIcon.setVisibility(View.GONE);

      setLayoutParams(new LayoutParams(ScaleHelper.getInstance().scaleWidth(120), ScaleHelper.getInstance().scaleHeight(120)));
      setBackgroundDrawable(downloadBackground);

      progressView.setOnDownloadProgressCompleteListener(this);
   }


   public void setDownloadProgress(final float progress) {
      if (progressView == null) {
         return;
      }
      if (pauseIcon.getVisibility() == View.VISIBLE) {
         pauseIcon.setVisibility(View.GONE);
      }
      if (progressView.getVisibility() != View.VISIBLE) {
         progressView.setVisibility(View.VISIBLE);
      }

      // The update lands 500 ms later and goes through setProgress. If showPauseIcon froze the
      // ring in the meantime, the late value is dropped instead of redrawing a paused download.
      postDelayed(new Runnable() {
         @Override
         public void run() {
            progressView.setProgress(progress);
         }
      }, 500);

   }

   public void showPauseIcon() {
      progressView.freeze();
      progressView.setVisibility(View.GONE);
      pauseIcon.setVisibility(View.VISIBLE);
   }

   public void resumeProgress() {
      // Visibility is not restored here: the ring reappears on the next setDownloadProgress call,
      // which also hides the pause icon.
      progressView.unfreeze();
   }

   @Override
   public void onDownloadComplete() {
      // Hides the whole badge, ring and pause icon included, so the item shows its plain icon.
      setVisibility(View.GONE);
   }
}
