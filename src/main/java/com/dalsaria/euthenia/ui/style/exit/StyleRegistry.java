/*
 * Builds the dimmed exit screen that recommends six apps: a rounded background image, a title, an
 * exit button, a stay button and a two-by-three grid of AppItemView cells. setRecommendAppData
 * stores the list in a static field that every instance shares, then pushes its first six entries
 * into the cells. When the view is attached, it registers a package-added receiver on the application
 * context. That receiver moves any newly installed recommended app to the end of the list and
 * refreshes the cells. Detaching from the window unregisters the receiver and clears the manager's
 * exit-or-splash flag.
 */
package com.dalsaria.euthenia.ui.style.exit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvino.downloader.DownloadManager;
import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.ui.adwidget.AdContainer;
import com.dalsaria.euthenia.ui.style.download.AppItemView;
import com.dalsaria.euthenia.util.DrawableUtils;
import com.dalsaria.euthenia.util.ScaleHelper;
import com.dalsaria.euthenia.util.log.Logger;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 退出时展示推荐应用的页面
 */

public class StyleRegistry extends AdContainer {

   private FrameLayout appContainer;
   private ImageView backgroundImage;
   private TextView retryButton;
   private TextView exitButton;
   private TextView titleText;
   private Drawable background;

   public static final int RETRY_BUTTON_ID = 1118481;
   public static final int EXIT_BUTTON_ID = 0;
   private FrameLayout.LayoutParams itemParams;
   /**
    * Registered in onAttachedToWindow and unregistered in onDetachedFromWindow, both through the application
    * context, so the two calls must keep using the same context.
    */
   private PackageAddedReceiver packageReceiver;


   @ColorInt
   private int textColor = 0xffffffff;
   /**
    * Number of grid cells: the first half fills the top row and the rest fill the bottom row, and
    * updateAppItems reads exactly this many apps.
    */
   public static final int ITEM_COUNT = 6;

   public StyleRegistry(Context context) {
      this(context, null);
   }

   public StyleRegistry(Context context, AttributeSet attrs) {
      this(context, attrs, 0);
   }

   public StyleRegistry(Context context, AttributeSet attrs, int defStyle) {
      super(context, attrs, defStyle);
      initView(context);
   }

   @Override
   public void initView(Context context) {
      InputStream bgStream = null;
      try {
         bgStream = context.getAssets().open("app_recom_ad_bg.png");
         background = Drawable.createFromStream(bgStream, "app_recom_ad_bg.png");

      } catch (Exception e) {
         Logger.error(TAG, e);
      } finally {
         IoUtil.closeQuietly(bgStream);
      }
      DownloadManager.getInstance(getContext());

      backgroundImage = new ImageView(context);
      // The 0xcc alpha makes this roughly 80% opaque black behind the whole screen.
      setBackgroundColor(0xcc000000);

      RelativeLayout.LayoutParams params = ScaleHelper.getInstance().createLayoutParams(480, 200, 960, 540);
      params.addRule(RelativeLayout.CENTER_HORIZONTAL);
      backgroundImage.setLayoutParams(params);
      refreshBackground();
      addView(backgroundImage);

      titleText = new TextView(context);
      RelativeLayout.LayoutParams titleLayoutParams = ScaleHelper.getInstance().createLayoutParams(824, 226, LayoutParams.WRAP_CONTENT, LayoutParams
              .WRAP_CONTENT);
      titleText.setLayoutParams(titleLayoutParams);
      titleText.setTextSize(ScaleHelper.getInstance().scaleFont(34));
      titleText.setTextColor(Color.WHITE);
      titleText.setText("为您推荐以下应用");

      addView(titleText);

      exitButton = createButton(ScaleHelper.getInstance().createLayoutParams(580, 790, 280, 80), "退出");
      exitButton.setId(EXIT_BUTTON_ID);
      addView(exitButton);
      retryButton = createButton(ScaleHelper.getInstance().createLayoutParams(1060, 790, 280, 80), "再逛逛");
      retryButton.setId(RETRY_BUTTON_ID);
      addView(retryButton);
      appContainer = new FrameLayout(getContext());

      params = ScaleHelper.getInstance().createLayoutParams(480, 282, 960, 424);
      appContainer.setLayoutParams(params);
      appContainer.setPadding(ITEM_PADDING, 0, ITEM_PADDING, 0);
      addView(appContainer);

      // 两行，每行三个应用
      for (int i = 0; i < ITEM_COUNT; i++) {
         // Cells are placed by left and top margins inside the FrameLayout. In design units before
         // scaling, column c gets a left margin of 45 + (2*45 + 190) * c, which gives 45, 325 and
         // 605. The bottom row adds a top margin of 200 + 24 = 224.
         itemParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
         appItemView = new AppItemView(getContext());
         if (i < ITEM_COUNT / 2) {
            itemParams.setMargins(ITEM_SPACING + (ITEM_SPACING * 2 + ScaleHelper.getInstance().scaleWidth(190)) * i, 0, 0, 0);

         } else {
            itemParams.setMargins(ITEM_SPACING + (ITEM_SPACING * 2 + ScaleHelper.getInstance().scaleWidth(190)) * (i - ITEM_COUNT / 2), ScaleHelper
                    .getInstance().scaleWidth(200) + ITEM_MARGIN_TOP, 0, 0);
         }
         appItemView.setLayoutParams(itemParams);
         appContainer.addView(appItemView);
         items.add(i, appItemView);
      }
   }


   private TextView createButton(RelativeLayout.LayoutParams layoutParams, String text) {
      TextView textView = new TextView(getContext());
      textView.setTextColor(buildTextColors());
      textView.setLayoutParams(layoutParams);
      textView.setText(text);
      textView.setTextSize(ScaleHelper.getInstance().scaleFont(32));

      textView.setGravity(Gravity.CENTER);
      textView.setBackgroundDrawable(DrawableUtils.createFocusSelector(DrawableUtils.createBorderLayerDrawable(getContext(), Color.BLACK, 8, Color.WHITE, 4, Color.WHITE, ScaleHelper.getInstance
              ().scaleWidth(40)), DrawableUtils.createRoundRectDrawable(0xff3c4046, ScaleHelper.getInstance().scaleWidth(40))));
      return textView;
   }

   private ColorStateList buildTextColors() {
      // ColorStateList returns the first matching entry, so the empty state set, which matches
      // anything, must stay last as the fallback. Selected or focused text is black; otherwise it
      // is white at 0x99 alpha.
      int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[]{android.R.attr.state_focused}, new int[]{}};
      int[] colors = new int[]{0xff000000, 0xff000000, 0x99ffffff};
      return new ColorStateList(states, colors);
   }


   public void refreshBackground() {
      if (backgroundImage != null) {
         InputStream bgStream = null;
         try {
            // The asset is reopened and wrapped as a rounded bitmap so its corners follow the
            // scaled 6-unit radius. A missing asset is only logged, and the image stays empty.
            bgStream = getContext().getAssets().open("app_recom_ad_bg.png");
            RoundedBitmapDrawable round = RoundedBitmapDrawableFactory.create(getResources(), bgStream);
            round.setCornerRadius(ScaleHelper.getInstance().scaleWidth(6));
            round.setAntiAlias(true);
            backgroundImage.setImageDrawable(round);

         } catch (Exception e) {
            Logger.error(TAG, e);
         } finally {
            IoUtil.closeQuietly(bgStream);
         }
      }
   }

   public TextView getBtExit() {
      return exitButton;
   }

   public TextView getBtCancel() {
      return retryButton;
   }

   private List<AppItemView> items = new ArrayList<>();
   public static final int ITEM_SPACING = ScaleHelper.getInstance().scaleWidth(45);
   public static final int ITEM_PADDING = ScaleHelper.getInstance().scaleWidth(70);
   public static final int ITEM_MARGIN_TOP = ScaleHelper.getInstance().scaleWidth(24);

   /**
    * Static, so all StyleRegistry instances and the package receiver share one list, and the last
    * list set wins.
    */
   public static List<AdAppInfo> recommendApps;
   private AppItemView appItemView;

   public void setRecommendAppData(List<AdAppInfo> appInfos) {
      recommendApps = appInfos;
      updateAppItems();
   }

   private void updateAppItems() {
      // Precondition: recommendApps is non-null and holds at least ITEM_COUNT entries; with fewer,
      // get throws IndexOutOfBoundsException. Entries after the sixth are not shown.
      for (int i = 0; i < ITEM_COUNT; i++) {
         items.get(i).setData(recommendApps.get(i));
      }
   }

   public void clearRecommendApps() {
      // Empties the list object the caller passed in, not just this reference, and then drops it.
      if (recommendApps != null) {
         recommendApps.clear();
         recommendApps = null;
      }
   }


   public void registerPackageReceiver(PackageAddedReceiver receiver) {
      IntentFilter filter = new IntentFilter();
      filter.addAction(Intent.ACTION_PACKAGE_ADDED);
      // The package scheme is needed for the filter to match package broadcasts, whose data is a
      // package: URI.
      filter.addDataScheme("package");

      DalsariaAdManager.getInstance().getApplicationContext().registerReceiver(receiver, filter);
   }

   class PackageAddedReceiver extends BroadcastReceiver {

      @Override
      public void onReceive(Context context, Intent intent) {
         if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            String data = intent.getDataString();
            // The data string has the form package:<name>, so everything after the first colon is
            // the package name; for example, package:com.example.tv yields com.example.tv.
            String packName = data.substring(data.indexOf(":") + 1);
            if (recommendApps == null || recommendApps.size() <= 0) {
               return;
            }
            // 已安装的应用移到列表末尾
            for (AdAppInfo app : recommendApps) {
               // On a match, the download record for that app id is removed and the app moves to
               // the end of the list. The apps after it shift forward one cell, so with seven or
               // more apps the first unshown one enters the grid. The loop breaks right after
               // changing the list, which keeps the enhanced for loop from throwing
               // ConcurrentModificationException on its next step.
               if (app.getPackageName().equals(packName)) {
                  DownloadManager.getInstance(getContext()).deleteDownloadEntry(true, app.getDownloadUrl(), app.getId());
                  recommendApps.remove(app);
                  recommendApps.add(app);
                  updateAppItems();
                  break;

               }
            }
         }
      }

   }

   @Override
   protected void onAttachedToWindow() {
      super.onAttachedToWindow();
      packageReceiver = new PackageAddedReceiver();
      registerPackageReceiver(packageReceiver);
   }

   @Override
   protected void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      // Pairs with the registration in onAttachedToWindow. The exit-or-splash flag is also cleared so the
      // manager no longer treats this screen as showing.
      DalsariaAdManager.getInstance().getApplicationContext().unregisterReceiver(packageReceiver);
      DalsariaAdManager.getInstance().setExitOrSplashShowing(false);
   }


}
