package com.dalsaria.euthenia.provider.cache;

import android.text.TextUtils;

import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.provider.dal.net.model.AdContent;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.provider.network.request.DownloadTask;
import com.dalsaria.euthenia.util.Mapper;
import com.dalsaria.euthenia.util.Md5Utils;

import java.io.File;

/**
 * Files of the video ads in the app's cache: a video downloads to a file named by its URL and,
 * once its md5 is right, is kept under its md5.
 */
public final class VideoCache {

    private VideoCache() {
    }

    private static File dir() {
        File dir = new File(DalsariaAdManager.getInstance().getApplicationContext().getCacheDir(), "euthenia_videos");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Path of the finished video with this md5.
     */
    public static String ensureVideoPath(String md5) {
        return new File(dir(), md5 + ".mp4").getAbsolutePath();
    }

    /**
     * Path the video of this URL downloads to.
     */
    public static String getVideoPath(String url) {
        return new File(dir(), Md5Utils.getInstance().md5String(url == null ? "" : url) + ".tmp").getAbsolutePath();
    }

    public static void deleteVideo(String url) {
        File file = new File(getVideoPath(url));
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * The download URL with the given query part added (none when empty).
     */
    public static String signUrl(String url, String query) {
        if (TextUtils.isEmpty(query)) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + query;
    }

    /**
     * Downloads the content's video in the background; the mapper gets the finished path ("" on failure).
     */
    public static void enqueueTask(boolean allowRetry, AdContent content, Mapper<String, String> callback) {
        AdExecutor.TaskScheduler.submit(new DownloadTask(allowRetry, content, callback));
    }
}
