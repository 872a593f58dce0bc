/*
 * One cell of the exit screen's recommended-app grid: an icon, a name or status line, an installed
 * label and an AppDownloadView badge over the icon. setData binds an AdAppInfo and sets the first
 * state from whether the package is installed and what the shared DownloadManager2 holds for the
 * app id. A click launches, starts, pauses, resumes or installs, depending on that state. Each
 * cell registers its own DownloadStatusListener, which filters updates by package name and drives
 * the badge and status text. Focus adds a white border on top and shows the full, scrolling name.
 */
package com.dalsaria.euthenia.ui.style.download;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvino.downloader.DownloadManager;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalvino.downloader.notify.DataWatcher;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.receiver.ApkInstaller;
import com.dalsaria.euthenia.ui.style.exit.AdAppInfo;
import com.dalsaria.euthenia.util.AppInstallUtil;
import com.dalsaria.euthenia.util.DrawableUtils;
import com.dalsaria.euthenia.util.ScaleHelper;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.File;

/**
 * 描述：退出页面的应用列表item
 */

public class AppItemView extends FrameLayout implements View.OnClickListener, View.OnFocusChangeListener {

   private AdAppInfo app;

   private ImageView iconView;
   private TextView nameView;
   private TextView statusView;
   private TextView installedLabel;
   private AppDownloadView progressView;
   /**
    * Holds the entry created by the first click that finds no download record.
    */
   private DownloadEntry downloadEntry;

   /**
    * The name cut to five characters plus an ellipsis, shown while the cell is unfocused.
    */
   private String shortName;
   private View focusBorder;
   private final DownloadStatusListener statusListener = new DownloadStatusListener();

   public AppItemView(Context context) {
      this(context, null);
   }

   public AppItemView(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public AppItemView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);

      initViews();
   }

   private void initViews() {
      setFocusable(true);
      setOnClickListener(this);
      LayoutParams params;
      params = new LayoutParams(ScaleHelper.getInstance().scaleWidth(119), ScaleHelper.getInstance().scaleHeight(119));

      params.setMargins(ScaleHelper.getInstance().scaleWidth(36), ScaleHelper.getInstance().scaleHeight(21), ScaleHelper.getInstance().scaleWidth(36), ScaleHelper
              .getInstance().scaleHeight(59));

      iconView = new ImageView(getContext());
      iconView.setLayoutParams(params);
      addView(iconView);

      params = new LayoutParams(ScaleHelper.getInstance().scaleWidth(120), ScaleHelper.getInstance().scaleHeight(120));
      params.setMargins(ScaleHelper.getInstance().scaleWidth(35), ScaleHelper.getInstance().scaleHeight(20), ScaleHelper.getInstance().scaleWidth(35), ScaleHelper
              .getInstance().scaleHeight(60));

      progressView = new AppDownloadView(getContext());
      progressView.setLayoutParams(params);
      addView(progressView);

      params = new LayoutParams(ScaleHelper.getInstance().scaleWidth(150), LayoutParams.WRAP_CONTENT);
      params.setMargins(ScaleHelper.getInstance().scaleWidth(20), ScaleHelper.getInstance().scaleHeight(154), ScaleHelper.getInstance().scaleWidth(20), 0);
      statusView = new TextView(getContext());
      statusView.setGravity(Gravity.CENTER);
      statusView.setTextSize(ScaleHelper.getInstance().scaleFont(30));

      statusView.setMaxLines(1);
      statusView.setMaxEms(5);
      statusView.setEllipsize(TextUtils.TruncateAt.END);
      statusView.setTextColor(0xffffffff);
      statusView.setLayoutParams(params);
      addView(statusView);

      params = new LayoutParams(ScaleHelper.getInstance().scaleWidth(150), LayoutParams.WRAP_CONTENT);
      params.setMargins(ScaleHelper.getInstance().scaleWidth(20), ScaleHelper.getInstance().scaleHeight(154), ScaleHelper.getInstance().scaleWidth(20), 0);
      nameView = new TextView(getContext());
      nameView.setTextSize(ScaleHelper.getInstance().scaleFont(30));
      nameView.setSingleLine(true);
      nameView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
      // A limit of -1 repeats the marquee without end; it scrolls only while the view is selected,
      // which onFocusChange toggles.
      nameView.setMarqueeRepeatLimit(-1);
      nameView.setGravity(Gravity.CENTER);
      nameView.setLayoutParams(params);
      nameView.setTextColor(0xffffffff);
      addView(nameView);

      params = new LayoutParams(ScaleHelper.getInstance().scaleWidth(80), ScaleHelper.getInstance().scaleHeight(34));
      params.setMargins(ScaleHelper.getInstance().scaleWidth(110), ScaleHelper.getInstance().scaleHeight(0), ScaleHelper.getInstance().scaleWidth(0), ScaleHelper
              .getInstance().scaleHeight(166));
      installedLabel = new TextView(getContext());
      installedLabel.setTextSize(ScaleHelper.getInstance().scaleFont(22));
      installedLabel.setText("已安装");
      installedLabel.setTextColor(0xffffffff);

      installedLabel.setGravity(Gravity.CENTER);
      installedLabel.setBackgroundDrawable(DrawableUtils.createCornerDrawable(Color.parseColor("#FF4EA5AD"), 0f, 6f, 0f, 6f));
      installedLabel.setLayoutParams(params);
      addView(installedLabel);

      setLayoutParams(new LayoutParams(ScaleHelper.getInstance().scaleWidth(190), ScaleHelper.getInstance().scaleHeight(200)));
      setBackgroundDrawable(DrawableUtils.createRoundRectDrawable(Color.parseColor("#33FFFFFF"), 6f));

      // Every cell adds its own listener to the shared manager while attached, so each cell receives
      // every download update and must filter by package.
      DownloadManager.getInstance(getContext()).addObserver(ApkInstaller.getInstance());
      // The badge starts hidden; setData and download updates decide when it appears.
      progressView.setVisibility(GONE);

      setOnFocusChangeListener(this);
      // Created once and added or removed as a child on focus changes, so when present it is the
      // last child and draws above the rest.
      focusBorder = new View(getContext());
      focusBorder.setLayoutParams(new LayoutParams(ScaleHelper.getInstance().scaleWidth(190), ScaleHelper.getInstance().scaleHeight(200)));
      focusBorder.setBackgroundDrawable(DrawableUtils.createBorderLayerDrawable(getContext(), Color.WHITE, 4, Color.WHITE, 4, 0, 6f));

   }


   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      DownloadManager.getInstance(getContext()).addObserver(statusListener);
   }

   @Override
   protected void onDetachedFromWindow() {
      DownloadManager.getInstance(getContext()).removeObserver(statusListener);
      super.onDetachedFromWindow();
   }

   public void setData(AdAppInfo app) {
      // Resets the cell, since it may still show the previous app's badge or status text.
      progressView.setVisibility(GONE);
      statusView.setVisibility(GONE);
      nameView.setVisibility(VISIBLE);
      this.app = app;

      // Example: a seven-character name keeps its first five characters and gains "..."; names of
      // five characters or fewer are used as they are.
      if (this.app.getName().length() > 5) {
         shortName = this.app.getName().substring(0, 5) + "...";

      } else {
         shortName = this.app.getName();
      }
      nameView.setText(shortName);
      Bitmap bitmap = this.app.getIcon();
      if (bitmap != null) {
         iconView.setImageBitmap(bitmap);
      }
      updateStatus();

   }

   private void updateStatus() {
      // An installed app shows only the label and skips the download lookup, so the badge stays
      // hidden as setData left it.
      if (AppInstallUtil.isPackageInstalled(getContext(), app.getPackageName())) {
         installedLabel.setVisibility(VISIBLE);
         return;
      }
      installedLabel.setVisibility(GONE);
      DownloadEntry entry = DownloadManager.getInstance(getContext()).queryDownloadEntry(app.getId());
      if (entry == null) {
         return;
      }
      Logger.debug("EXIT_APP", entry.name + "当前下载状态" + entry.status);

      // Only a paused record shows the badge, with its pause icon; any other state keeps it hidden
      // until a listener update arrives.
      if (entry.status == DownloadStatus.paused) {
         progressView.setVisibility(VISIBLE);
         progressView.showPauseIcon();
      } else {
         progressView.setVisibility(GONE);
      }

   }


   @Override
   public void onClick(View v) {
      if (app == null) {
         return;
      }
      // Installed apps are launched rather than downloaded, and a package with no launch intent
      // makes the click do nothing.
      if (AppInstallUtil.isPackageInstalled(DalsariaAdManager.getInstance().getApplicationContext(), app.getPackageName())) {
         Intent intent =
                 DalsariaAdManager.getInstance().getApplicationContext().getPackageManager().getLaunchIntentForPackage(app.getPackageName());
         if (intent != null) {
            getContext().startActivity(intent);
         }
         return;
      }


      DownloadEntry entry = DownloadManager.getInstance(getContext()).queryDownloadEntry(app.getId());
      if (entry != null) {
         // Each click toggles the download by its current state: idle or paused resumes it, and
         // downloading or pauseding pauses it.
         switch (entry.status) {
            case idle:
            case paused:
               progressView.setVisibility(VISIBLE);
               DownloadManager.getInstance(getContext()).resume(entry);

               break;
            case downloading:
            case pauseding:
               DownloadManager.getInstance(getContext()).pause(entry);

               break;

            case completed:
               // A completed record installs its file. If the file no longer exists, the old
               // record is deleted and a fresh one is queued. An empty path makes the click do
               // nothing.
               String filePath = entry.filePath;
               if (!TextUtils.isEmpty(filePath)) {
                  if (new File(filePath).exists()) {
                     ApkInstaller.getInstance().install(filePath, entry.packName);

                  } else {
                     DownloadManager.getInstance(getContext()).deleteDownloadEntry(true, entry.url, entry.id);
                     DownloadManager.getInstance(getContext()).add(createDownloadEntry());
                  }
               }
               break;
            default:
         }
         return;

      } else {
         // With no record yet, a new download is queued and the name line switches to a waiting
         // status until listener updates take over.
         downloadEntry = createDownloadEntry();
         DownloadManager.getInstance(getContext()).add(downloadEntry);
         progressView.setVisibility(VISIBLE);
         statusView.setText("等待下载");
         statusView.setVisibility(VISIBLE);
         nameView.setVisibility(GONE);
      }
   }


   @Override
   public void onFocusChange(View v, boolean hasFocus) {
      if (hasFocus) {
         if (focusBorder.getParent() == null) {
            addView(focusBorder);
         }

      } else {
         if (focusBorder.getParent() != null) {
            removeView(focusBorder);
         }
      }
      // Focus swaps in the full name and selects the view so the marquee can scroll; losing focus
      // restores the short name.
      nameView.setText(hasFocus ? app.getName() : shortName);
      nameView.setSelected(hasFocus);
   }

   class DownloadStatusListener extends DataWatcher {
      @Override
      public void notifyUpdate(DownloadEntry entry) {
         // Updates for other packages are ignored, since every cell receives all of them.
         if (entry == null || !entry.packName.equals(app.getPackageName())) {
            return;
         }
         Logger.debug("EXIT_APP", "下载进度" + (int) entry.progress);
         // 按下载状态在枚举中的序号分派
         switch (entry.status.ordinal()) {
            case 8:
               updateStatusText(entry.status);
               statusView.setVisibility(GONE);
               nameView.setVisibility(VISIBLE);
               progressView.onDownloadComplete();
               break;
            case 4:
               progressView.showPauseIcon();
               updateStatusText(entry.status);
               // fall through
            case 5:
               updateStatusText(entry.status);
               break;
            case 3:
               progressView.setVisibility(VISIBLE);
               progressView.resumeProgress();
               progressView.setDownloadProgress((float) entry.progress);
               updateStatusText(entry.status);
               break;
            default:
               break;
         }

      }
   }

   private void updateStatusText(DownloadStatus status) {
      Logger.debug("EXIT_APP", "修改状态文字" + status.name());
      nameView.setVisibility(GONE);
      statusView.setVisibility(VISIBLE);
      String downloadText = "";
      // 按下载状态在枚举中的序号选择文字
      switch (status.ordinal()) {
         case 1:
            downloadText = "等待下载";
            break;
         case 0:
            downloadText = app.getName();
            break;
         case 4:
         case 5:
            downloadText = "暂停下载";
            break;
         case 3:
            downloadText = "下载中";
            break;
         default:
            break;
      }
      statusView.setText(downloadText);
   }

   public DownloadEntry createDownloadEntry() {
      if (app != null) {
         // Builds the record from the bound app. versionCode must be a decimal string or parseInt
         // throws NumberFormatException, and with no bound app the result is null.
         return new DownloadEntry(app.getId(), app.getDownloadUrl(), app.getName(), app.getIconUrl(), app.getPackageName(), app.getMd5(), 0, null, null);
      }
      return null;
   }


}
