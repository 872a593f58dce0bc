/*
 * Binds an image-entry advertisement to an ExitAdView shown inside an AdDialog as an exit prompt,
 * and turns key and click events on the image and the exit and cancel buttons into callback
 * events. bindAd stores the ad detail, image view, buttons, context and app info in fields that
 * the key and click handlers read later, so it must run before any event arrives. A click on the
 * image opens an H5 page or, when exit-ad downloads are enabled, launches or downloads the
 * advertised app. Every handled click dismisses the dialog.
 */
package com.dalsaria.euthenia.ui.style.exit;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.manager.ExitAdDownloadWatcher;
import com.dalsaria.euthenia.provider.dal.net.model.AdInfo2;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.data.db.dao.record.DownloadRecord;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;
import com.dalsaria.euthenia.ui.style.download.AdDialog;
import com.dalsaria.euthenia.ui.style.h5.H5Launcher;
import com.dalsaria.euthenia.ui.style.image.ImageAdEntity;
import com.dalsaria.euthenia.util.AppInstallUtil;
import com.dalsaria.euthenia.util.DownloadTaskManager;
import com.dalsaria.euthenia.util.PackageUtils;
import com.dalsaria.euthenia.util.intent.AppLaunchUtil;
import com.dalsaria.euthenia.util.log.Logger;

/**
 * 退出贴片广告
 */

public class ExitAdTarget extends AdViewBinder implements View.OnClickListener {
    private AdAppInfo adInfo;
    /**
     * One record instance is shared by the watcher registered in bindAd and the open-app action
     * saved in handleClick.
     */
    private DownloadRecord downloadRecord = new DownloadRecord();
    private Context context;
    private AdDialog exitDialog;
    private TextView exitButton;
    private TextView cancelButton;
    private AdInfo2   adData;
    private ImageView adImageView;
    /**
     * Open type from the ad detail. 1 makes an image click open an H5 link; 0 leaves the image
     * unfocusable and gives focus to the exit button.
     */
    private int adType;

    @Nullable
    @Override
    public View createView(@NonNull Context context) {
        return createAdView(context);
    }

    @Override
    protected boolean bindView(View viewB, AdEntry entry) throws Throwable {
        // The casts assume the view came from createView and the entry is an ImageAdEntity; any
        // other type throws ClassCastException.
        return bindAd((ExitAdView) viewB, (ImageAdEntity) entry);
    }

    @Override
    public void unbindView(View viewB) throws Throwable {
        unbindAd((ExitAdView) viewB);
    }

    @Nullable
    public ExitAdView createAdView(@NonNull Context context) {
        return new ExitAdView(context);
    }

    protected boolean bindAd(ExitAdView adView, ImageAdEntity entity) throws Throwable {
        adData = entity.getAdInfo().getDetail();
        if (adData == null){
            return false;
        }
        Bitmap bitmap = entity.getBitmap();
        adImageView = adView.getAdImageView();
        adImageView.setOnClickListener(this);
        // This binder is the key listener, so key presses on the image and on both buttons reach
        // onKey.
        adImageView.setOnKeyListener(this);
        cancelButton = adView.getBtCancel();
        cancelButton.setOnClickListener(this);
        cancelButton.setOnKeyListener(this);

        exitButton = adView.getBtExit();
        exitButton.setOnClickListener(this);
        cancelButton.setFocusable(true);
        exitButton.setFocusable(true);
        exitButton.setOnKeyListener(this);
        adView.setSplashAdTipVisible(false);
        adType = adData.getOpenType();
        adView.setOkTipVisible(adType);

        // Any nonzero open type makes the image the first focused view. With 0, the image is never
        // made focusable here and the exit button takes focus.
        if(adType != 0){
            adImageView.setFocusable(true);
            adImageView.requestFocus();
        } else {
            exitButton.requestFocus();
        }

        //根据服务端返回数据设置角标

        adView.setAdTagHideEnable(adData.getAdFlagOrDefault(0) == 1);
        // The dialog is shown only when a usable bitmap exists. A missing or recycled bitmap
        // returns false after the listeners are already attached.
        if (adImageView != null && bitmap != null && !bitmap.isRecycled()){
            adView.setAdImageBitmap(bitmap);
            exitDialog = new AdDialog(adView.getContext());
            exitDialog.show();
            exitDialog.showAdContent(adView);
            context = adView.getContext();
            adInfo = adData.getAppInfo();
            if (adData != null && adInfo != null){
                // Registered only when the ad carries app info, which handleClick later needs for
                // the package check, launch and download.
                ExitAdDownloadWatcher.register(new ExitAdDownloadWatcher(adData.getId(),adData,downloadRecord));
            }
            return true;
        }
        return false;
    }

    public void unbindAd(ExitAdView adView) throws Throwable {
        if (adView != null){
            adView.recycle();
            adView.setAdImageBitmap(null);
        }
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        com.dalsaria.euthenia.util.log.Logger.error("ExitAdTarget", "onKey: " + event+"clickable "+adType);
        // Only key-down events are handled here; key-up and other actions go to the base binder.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return super.onKey(v, keyCode, event);
        }
        if (callback != null) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                case KeyEvent.KEYCODE_ESCAPE:
                    callback.onCancel();
                    AdDialog.dismissAdDialog(exitDialog);
                    break;
            }
        }
        // Returning false even after back or escape leaves the event unconsumed. Back and escape
        // dismiss the dialog only when a callback is set.
        return false;
    }



    @Override public void onClick(View view) {
        // Exceptions from handleClick are logged and not rethrown, including a
        // NullPointerException when no callback is set.
        try {
            boolean consume = handleClick(view);
            if (consume) {
                return;
            }
        } catch (Exception e) {
            Logger.error(TAG, e);
        }
    }

    private boolean handleClick(View v) {
        if ((v == adImageView) && (adData != null)) {
            callback.onAdClick();
            // Open type 1 opens the parsed link in the H5 launcher, passing true when the ad's H5
            // mode equals 1. Every other type takes the app path, but only if exit-ad downloads
            // are enabled.
            if (adType == 1){
                String h5url=PackageUtils.parseH5Url(adData.getLink());
                H5Launcher.getInstance().init().openUrl(h5url,adData.getH5Mode()==1);
            } else if (ExitAdDownloadWatcher.isExitAdEnabled()) {
                // An installed package is launched and an open-app action is saved for the ad id;
                // otherwise a download task starts for the app. A toast names the app in both
                // cases.
                if (AppInstallUtil.isPackageInstalled(context,adInfo.getPackageName())) {
                    downloadRecord.saveAction(adData.getId(), AdActionType.openApp(), 0);
                    AppLaunchUtil.launch(context,adInfo.getLaunchInfo());
                    Toast.makeText(context, "正在为你跳转至"+adInfo.getName(), Toast.LENGTH_SHORT).show();

                } else {
                    DownloadTaskManager.startDownload(context, adData,adInfo);
                    Toast.makeText(context,"正在下载"+adInfo.getName(),Toast.LENGTH_SHORT).show();
                }

            }
            AdDialog.dismissAdDialog(exitDialog);
            return true;
        }
        if (v == cancelButton) {
            callback.onCancel();

            AdDialog.dismissAdDialog(exitDialog);
            return true;
        }
        if (v == exitButton) {
            // Exiting requests fresh ad info and sets the request flag before reporting close to
            // the callback.
            DalsariaAdManager.getInstance().reQuestinfo();
            DalsariaAdManager.setIsRequest(true);
            callback.onClose("click exit");
            AdDialog.dismissAdDialog(exitDialog);
            return true;
        }
        return false;
    }
}
