package com.dalsaria.euthenia.provider.network.request;

import com.dalsaria.euthenia.provider.bll.exception.AdException;
import com.dalsaria.euthenia.provider.dispatch.AdExecutor;
import com.dalsaria.euthenia.provider.thread.ThreadPools;
import com.dalsaria.euthenia.provider.cache.VideoCache;
import com.dalsaria.euthenia.provider.dal.net.model.AdContent;
import com.dalsaria.euthenia.util.IoUtil;
import com.dalsaria.euthenia.util.Md5Utils;
import com.dalsaria.euthenia.util.Mapper;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadTask implements Runnable {

    public static final int BUFFER_SIZE = 8192;
    private static final String TAG = DownloadTask.class.getSimpleName();

    private boolean allowRetry;
    private AdContent request;
    private Mapper<String, String>  callback;

    public DownloadTask(boolean allowRetry, AdContent request, Mapper<String, String> callback) {
        this.allowRetry = allowRetry;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void run() {
        // 1.判断视频文件是否已下载好
        String videoName = VideoCache.ensureVideoPath(request.getMd5());
        File videoFile = new File(videoName);
        File downloadFile = null;
        String temporaryPath = "";
        if (videoFile.exists() && videoFile.length() > 0) {
            String md5 = Md5Utils.getInstance().md5File(videoFile);
            if (request.getMd5().equals(md5) && callback != null) {
                callback.map(videoFile.getAbsolutePath());
                return;
            }
            videoFile.delete();
            temporaryPath = VideoCache.getVideoPath(request.getUrl());
            downloadFile = new File(temporaryPath);
        } else {
            temporaryPath = VideoCache.getVideoPath(request.getUrl());
            downloadFile = new File(temporaryPath);
        }
        // 2.下载视频文件
        ThreadPools.putThread(request.getUrl(), Thread.currentThread());
        HttpURLConnection conn = null;
        InputStream is = null;
        RandomAccessFile raf = null;
        boolean downloaded = false;

        try {
            URL url = new URL(VideoCache.signUrl(request.getUrl(), allowRetry ? "" : ""));
            conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("GET");
            if (!downloadFile.exists()) {
                downloadFile.createNewFile();
            } else {
                conn.setRequestProperty("Range", "bytes=" + downloadFile.length() + "-");
            }
            raf = new RandomAccessFile(temporaryPath, "rw");
            raf.seek(downloadFile.length());
            int code = conn.getResponseCode();
            if (code == 200 || code == 206) {
                is = conn.getInputStream();
                byte[] buf = new byte[BUFFER_SIZE];
                int read;
                while ((read = is.read(buf)) != -1) {
                    raf.write(buf, 0, read);
                }
            } else {
                throw new AdException("responseCode is " + code);
            }
            downloaded = true;
        } catch (Throwable ignored) {
            if (allowRetry) {
                AdExecutor.TaskScheduler.submit(new DownloadTask(false, request, callback));
            }
        } finally {
            ThreadPools.removeThread(request.getUrl());

            IoUtil.close(is, raf);
            if (conn != null) {
                conn.disconnect();
            }
            // 下载失败且不再重试时回调空路径
            if (!downloaded && !allowRetry && callback != null) {
                callback.map("");
                callback = null;
            }
        }
        if (!downloaded) {
            return;
        }
        String videoMd5 = Md5Utils.getInstance().md5File(downloadFile);
        if (request.getMd5().equals(videoMd5)) {
            File newFile = new File(VideoCache.ensureVideoPath(request.getMd5()));
            downloadFile.renameTo(newFile);
            if (callback != null) {
                callback.map(newFile.getAbsolutePath());
                callback = null;
            }
        } else {
            VideoCache.deleteVideo(request.getUrl());
            if (callback != null) {
                callback.map("");
                callback = null;
            }
        }

    }
}
