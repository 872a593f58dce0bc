/*
 * Binds an image-entry advertisement to an AdImageView, colours its button with a stored colour,
 * and turns button clicks into an H5 launch, an app launch or an app download. The ad detail, app
 * info and context that bindAd stores are read later by onClick. An inner watcher forwards
 * download progress to StatusDispatcher as text plus a percentage.
 */
package com.dalsaria.euthenia.ui.style.exit;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalsaria.euthenia.manager.ExitAdDownloadWatcher;
import com.dalsaria.euthenia.provider.dal.net.model.AdInfo2;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.data.db.dao.record.DownloadRecord;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;
import com.dalsaria.euthenia.receiver.StatusDispatcher;
import com.dalsaria.euthenia.ui.style.download.DownloadProgressView;
import com.dalsaria.euthenia.ui.style.h5.H5Launcher;
import com.dalsaria.euthenia.ui.style.image.ImageAdEntity;
import com.dalsaria.euthenia.util.AppInstallUtil;
import com.dalsaria.euthenia.util.DownloadTaskManager;
import com.dalsaria.euthenia.util.PackageUtils;
import com.dalsaria.euthenia.util.intent.AppLaunchUtil;

/**
 * 贴片广告静态类。
 */

public class ImageAdTarget extends AdViewBinder implements View.OnClickListener{

    private DownloadProgressView downloadButton;

    private AdInfo2 adInfo;
    private DownloadRecord downloadRecord = new DownloadRecord();
    private AdAppInfo appInfo;
    private Context context;
    /**
     * bindAd reads this, so setButtonColor must be called before binding. Left at 0, it gives a
     * fully transparent label background.
     */
    private int buttonColor;
    /**
     * Open type: 0 hides the button, and 1 makes a click open an H5 link.
     */
    private int adType;


    @Nullable
    @Override
    public View createView(@NonNull Context context) {
        return createAdView(context);
    }

    @Override
    protected boolean bindView(View viewB, AdEntry entry) throws Throwable {
        return bindAd((AdImageView) viewB, (ImageAdEntity) entry);
    }

    @Override
    public void unbindView(View viewB) throws Throwable {
        unbindAd((AdImageView) viewB);
    }

    @Nullable
    public AdImageView createAdView(@NonNull Context context) {

        return new AdImageView(context);
    }

    protected boolean bindAd(AdImageView adView, ImageAdEntity entity) throws Throwable {
        // A null entity or view, or a missing ad detail, fails the bind before any listener is
        // set.
        if (entity == null || adView == null){
            return false;
        }
        adInfo = entity.getAdInfo().getDetail();
        if (adInfo == null){
            return false;
        }
        Bitmap bitmap = entity.getBitmap();
        ImageView adImageView = adView.getAdImageView();
        downloadButton = adView.getExitDownLoadwidget();

        adView.setButtonColor(buttonColor);
        downloadButton.setClickable(true);
        downloadButton.setOnClickListener(this);
        adType = adInfo.getOpenType();
        // With open type 0 the button is GONE and takes no space, though its click listener stays
        // set.
        if (adType == 0){
            downloadButton.setVisibility(View.GONE);
        }

        //根据服务端返回数据设置角标
        adView.setAdTagHideEnable(adInfo.getAdFlagOrDefault(0) == 1);
        // A missing or recycled bitmap returns false, and appInfo and context are not set by this
        // bind. On a first bind, onClick then returns early for every type except 1, because
        // appInfo is null.
        if (adImageView != null && bitmap != null && !bitmap.isRecycled()){
            adView.setAdImageBitmap(bitmap);
            appInfo = adInfo.getAppInfo();
            context = adView.getContext();
            if (adInfo != null && appInfo != null) {
                // Registered only when the ad has app info, which is the case in which onClick can
                // launch or download.
                DownloadCallback.register(new DownloadCallback(adInfo.getId(), adInfo, downloadRecord));
            }
            return true;
        }
        return false;
    }

    public void unbindAd(AdImageView adView) throws Throwable {
        if (adView != null){
            // The button is released and the field cleared, so a later unbind skips it.
            adView.recycle();
            if (downloadButton != null){
                downloadButton.release();
                downloadButton = null;
            }
            adView.setAdImageBitmap(null);
        }
    }

    @Override public void onClick(View view) {
        // The button-click callback fires first, even when no action follows.
        callback.onButtonClick();
        if (adType == 1){
            String h5url= PackageUtils.parseH5Url(adInfo.getLink());
            H5Launcher.getInstance().init().openUrl(h5url,adInfo.getH5Mode() == 1);
            return;
        }

        // For any type other than 1, nothing happens unless exit-ad downloads are enabled and
        // bindAd stored app info.
        if (!ExitAdDownloadWatcher.isExitAdEnabled() || appInfo == null){
            return;
        }

        // An installed app is launched and an open-app action is saved for the ad id; otherwise a
        // download starts.
        if (AppInstallUtil.isPackageInstalled(context,appInfo.getPackageName())){
            downloadRecord.saveAction(adInfo.getId(), AdActionType.openApp(),0);
            AppLaunchUtil.launch(context,appInfo.getLaunchInfo());
        } else {
            DownloadTaskManager.startDownload(context,adInfo,appInfo);
        }
    }

    public void setButtonColor(int color){
        this.buttonColor = color;
    }


    /**
     * Calls the base watcher's update first, then maps the download status to StatusDispatcher
     * messages.
     */
    class DownloadCallback extends ExitAdDownloadWatcher {

        public DownloadCallback(long adId, AdInfo2 adInfo, DownloadRecord record) {
            super(adId, adInfo, record);
        }

        @Override public void notifyUpdate(DownloadEntry result) {
            super.notifyUpdate(result);
            // Casting to int drops any fractional part, so a progress of 42.9 is logged and
            // dispatched as 42.
            Log.d(ImageAdTarget.TAG, "notifyUpdate: "+ result.status+"下载进度"+(int)result.progress);
            switch (result.status){
                case downloading:
                    StatusDispatcher.getInstance()
                            .dispatch("正在下载\n" + (int)result.progress + "%", (int)result.progress);
                    break;
                case completed:
                    // Completion always reports 100, whatever the last progress value was.
                    StatusDispatcher.getInstance().dispatch("正在下载\n100%",100 );
                    break;
                // Other statuses dispatch nothing.
                default:
                    break;
            }
        }
    }
}
