package com.dalsaria.euthenia.manager;

import com.dalsaria.euthenia.provider.cache.VideoCache;
import com.dalsaria.euthenia.provider.dal.net.model.AdContent;
import com.dalsaria.euthenia.provider.data.local.mapper.AdActionType;
import com.dalsaria.euthenia.provider.dao.impl.AppDatabase;
import com.dalsaria.euthenia.provider.bll.upload.ValidateReporter;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.util.log.Logger;

import java.util.List;

/**
 * Keeps the ad module's tracking: the stage of the host app (1 its launcher activity was created,
 * 2 it was destroyed), the upload of cached display reports while tracking runs, and the record
 * of playback errors.
 */
public class PlayerManager {

    private static final String TAG = PlayerManager.class.getSimpleName();

    private volatile boolean tracking;
    private volatile int progress;

    /**
     * Drops the cached display reports that have expired.
     */
    public void release() {
        AdExecutor.IO.enqueue(new Runnable() {
            @Override
            public void run() {
                try {
                    AppDatabase.getInstance().transmitRequestDao().deleteExpired();
                } catch (Throwable e) {
                    Logger.error(TAG, e);
                }
            }
        });
    }

    public void startTracking() {
        tracking = true;
        uploadCachedReports();
    }

    public void pauseTracking() {
        tracking = false;
    }

    public void stopTracking() {
        tracking = false;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progress == 1) {
            uploadCachedReports();
        }
    }

    public void onError(String message) {
        AdActionType.record("error: " + message);
    }

    public void onH5Error(String message) {
        AdActionType.record("h5 error: " + message);
    }

    public void onVideoError(AdContent content) {
        AdActionType.record("video error: " + (content == null ? null : content.getVideoUrl()));
        if (content != null) {
            VideoCache.deleteVideo(content.getVideoUrl());
        }
    }

    private void uploadCachedReports() {
        if (!tracking) {
            return;
        }
        AdExecutor.IO.enqueue(new Runnable() {
            @Override
            @SuppressWarnings("unchecked")
            public void run() {
                try {
                    List list = AppDatabase.getInstance().transmitRequestDao().queryAll();
                    new ValidateReporter().onLoaded(list);
                } catch (Throwable e) {
                    Logger.error(TAG, e);
                }
            }
        });
    }
}
