/*
 * Binds a video ad into a SplashAdView, playing the ad's cached video over a background image and
 * reporting finish or failure to the ad listener. bindAd goes through setupView, which takes the
 * first content entry and plays the splash or regular video file if it is already cached. If the
 * file is not cached, setupView queues a download with this object as the Mapper callback and
 * returns false; map later plays the file only if it arrives within five seconds of the miss, then
 * notifies binding. The MediaPlayer callbacks finish the ad, retry once on error, or fail it, and
 * bindView stops playback through releaseView.
 */
package com.dalsaria.euthenia.ui.style.video;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.bll.entry.AdPosition;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdEntryBinder;
import com.dalsaria.euthenia.provider.bll.entry.binder.AdViewBinder;
import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.bll.model.AdEntry;
import com.dalsaria.euthenia.provider.cache.VideoCache;
import com.dalsaria.euthenia.provider.dal.net.model.AdContent;
import com.dalsaria.euthenia.provider.dal.net.model.AdInfo2;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.ui.view.VideoPlayerView;
import com.dalsaria.euthenia.util.Mapper;
import com.dalsaria.euthenia.util.LogUtils2;

import java.io.File;
import java.util.concurrent.TimeUnit;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

public class VideoAdStyle extends AdViewBinder<SplashAdView, VideoAdResult> implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, Mapper<String, String> {

    public static final String TAG = VideoAdStyle.class.getSimpleName();

    /**
     * Set by setupView and closed when playback completes.
     */
    protected SplashAdView splashView;

    private VideoPlayerView videoView;
    private ImageView backgroundView;
    /**
     * Position id from the ad record; it decides which video URL is played and whether the cached
     * splash video is deleted on error.
     */
    private int adPosition;
    private AdContent adItem;
    /**
     * Time of the last cache miss in playVideo; while it is zero, map treats any download as timed
     * out.
     */
    private long startTime;
    private VideoAdResult adResult;
    /**
     * Limits onError to one playback retry per instance.
     */
    private boolean errorReported;

    @Override
    public
    @Nullable
    View createView(@NonNull Context context) {
        return createSplashView(context);
    }

    /**
     * Stops playback and closes the view through releaseView.
     */
    @Override
    public void bindView(View view) throws Throwable {
        releaseView((SplashAdView) view);
    }

    @Override
    protected boolean bindAd(View view, AdEntry entry) throws Throwable {
        return setupView((SplashAdView) view, (VideoAdResult) entry);
    }

    @Nullable
    public SplashAdView createSplashView(@NonNull Context context) {
        return new SplashAdView(context);
    }

    protected boolean setupView(SplashAdView splashView, VideoAdResult adResult) throws Throwable {
        this.splashView = splashView;
        this.adResult = adResult;
        // Only the first content entry is used; VideoAdConverter's validation rejects an empty
        // list.
        this.adItem = adResult.getAdInfo().getDetail().getContents().get(0);
        this.videoView = splashView.getVideoView();
        adPosition = adResult.getAdInfo().getDetail().getPositionId();
        boolean ready;
        adItem.setAdId(adResult.getAdInfo().getAdId());
        // Splash positions play the splash video URL and all others play the regular one; in both
        // cases a missing file queues a download, and its completion arrives in map.
        if (adPosition == AdPosition.SPLASH.getId()) {
            ready = playVideo(VideoCache.getVideoPath(adItem.getSplashVideoUrl()));
            if (!ready) {
                VideoCache.enqueueTask(true, adItem, this);
            }
        } else {
            ready = playVideo(VideoCache.getVideoPath(adItem.getVideoUrl()));
            if (!ready) {
                VideoCache.enqueueTask(true, adItem, this);
            }
        }
        // 背景图片部分
        backgroundView = splashView.getBackgroundView();
        Bitmap bitmap = adResult.getBitmap();
        if (bitmap != null) {
            backgroundView.setImageBitmap(bitmap);
        }
        Bitmap logoBitmap = adResult.getLogoBitmap();
        AdInfo2 adInfo2 = null;
        // The logo is shown only when its bitmap is not recycled and a nonzero show time is set;
        // the flag passed to showLogo is true for the pause position.
        if (logoBitmap != null && !logoBitmap.isRecycled()) {
            Integer logoShowTime = adResult.getAdInfo().getLogoShowTime();
            adInfo2 = adResult.getAdInfo().getDetail();
            if (logoShowTime != null && logoShowTime != 0) {
                splashView.showLogo(logoBitmap, adInfo2.getPositionId().intValue() == AdPosition.VIDEO_PAUSE.getId());
            }
        }
        // Ad tag hiding is enabled only when the display config flag equals 1.
        splashView.setAdTagHideEnable(adResult.getAdInfo().getDisplayConfig().getAdTagFlag(0) == 1);
        // adInfo2 is fetched only in the logo branch, so the tip setting applies only when a
        // usable logo bitmap exists.
        if (adInfo2 != null) {
            splashView.setSplashAdTipVisible(adInfo2.isShowTip(false));
        }
        return ready;
    }

    /**
     * Returns true only when the file exists and a video view is held, starting playback with this
     * object as every listener. A missing file records startTime for map's five-second window; an
     * existing file with no view returns false and leaves startTime unchanged.
     */
    private boolean playVideo(String pathFromUrl) {
        boolean ready;
        File file = new File(pathFromUrl);
        if (file.exists()) {
            if (null != videoView) {
                videoView.setVideoPath(pathFromUrl);
                videoView.setOnErrorListener(this);
                videoView.setOnCompletionListener(this);
                videoView.setOnPreparedListener(this);
                videoView.start();
                ready = true;
            } else {
                ready = false;
            }
        } else {
            ready = false;
            startTime = System.currentTimeMillis();
        }
        return ready;
    }

    public void releaseView(SplashAdView splashView) throws Throwable {
        // Acts only while a video view is held; the listeners are cleared so the stopped player
        // sends no more callbacks here. It closes the view passed in, not the field.
        if (videoView != null) {
            videoView.stopPlayback(true);
            videoView.setOnErrorListener(null);
            videoView.setOnPreparedListener(null);
            videoView.setOnCompletionListener(null);

            videoView = null;
            backgroundView = null;
            splashView.close();
        }
    }

    /**
     * Reports completion before stopping playback and closing the splash view.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (adListener != null) {
            LogUtils2.info(TAG, "onCompletion video onCompleted....");
            adListener.onFinished("video onCompleted.");
        }
        if (videoView != null) {
            videoView.stopPlayback(true);
        }
        if (null != splashView) {
            splashView.close();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // On the first error, releases the player and retries with the cached file for the regular
        // video URL; returning true marks the error as handled. An exception during the retry, or
        // any later error, falls through to failure.
        if (!errorReported) {
            errorReported = true;
            try {
                mp.release();
                videoView.setVideoPath(VideoCache.getVideoPath(adItem.getVideoUrl()));
                videoView.start();
                //如果重建播放成功，那么这里直接跳出
                return true;
            } catch (Exception ignore) {
                ThrowableExtension.printStackTrace(ignore);
            }
        }
        //到这里的时候就直接删除文件就好了
        if (adPosition == AdPosition.SPLASH.getId()) {
            // Only splash ads delete their cached splash video on failure.
            VideoCache.deleteVideo(adItem.getSplashVideoUrl());
        }
        if (adListener != null) {
            // The message joins what and extra with no separator: what 1 and extra -1004 give
            // "media player error=1-1004".
            adListener.onFailed(new AdException("media player error=" + what + "" + extra));
        }
        DalsariaAdManager.getInstance().getDalsariaAdPresenter().onVideoError(adItem);
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            mp.start();
            // Clears the background bitmap 200 ms after playback starts, so it stays visible while
            // the first frames render; the null check covers a release in between.
            backgroundView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (backgroundView != null) {
                            backgroundView.setImageBitmap(null);
                        }
                    } catch (Exception ex) {
                        LogUtils2.error(TAG, ex);
                    }
                }
            }, 200L);
        } catch (Throwable throwable) {
            // A failure to start playback is passed to the listener.
            if (null != adListener) {
                adListener.onFailed(throwable);
            }
        }
    }

    /**
     * Receives the downloaded file path, or an empty path when the download failed; the work is
     * posted to AdExecutor, and the method returns null in every case.
     */
    @Override
    public String map(final String path) {
        // 视频文件下载完成
        AdExecutor.INSTANCE.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        if (TextUtils.isEmpty(path)) {
                            // 报错
                            AdEntryBinder<SplashAdView, VideoAdResult> ab = getAdEntryBinder();
                            if (ab != null) {
                                ab.onFailed(new AdException("video download fail"));
                            }
                        } else {
                            long abs = System.currentTimeMillis() - startTime;
                            LogUtils2.info(TAG, "***************" + abs);
                            // A missing miss time, or a delay over five seconds, fails the ad: a
                            // miss at 0 s with the file ready at 6 s fails, while ready at 3 s
                            // plays. After a successful play notifyBound completes binding; a file
                            // that still cannot play fails with "play video error".
                            if (startTime <= 0
                                    || System.currentTimeMillis() - startTime > TimeUnit.SECONDS.toMillis(5L)) {
                                // 超时后才下载完成的视频丢弃，下次再播。
                                AdEntryBinder<SplashAdView, VideoAdResult> ab = getAdEntryBinder();
                                if (ab != null) {
                                    ab.onFailed(new AdException("download video time out"));
                                }
                            } else {
                                if (playVideo(path)) {
                                    notifyBound(splashView, adResult);
                                } else {
                                    // 已经没机会啦，视频文件不能被播放？
                                    AdEntryBinder<SplashAdView, VideoAdResult> ab = getAdEntryBinder();
                                    if (ab != null) {
                                        ab.onFailed(new AdException("play video error"));
                                    }
                                }
                            }
                        }
                    }
                });
        return null;
    }
}
