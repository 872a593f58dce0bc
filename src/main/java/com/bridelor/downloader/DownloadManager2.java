/*
 * Singleton entry point that callers use to start downloads, register observers and resolve where
 * a URL's file lives. Construction builds a shared OkHttp client and starts DownloadService;
 * starting a download sends the entry to that service in an Intent, but only if enough time has
 * passed since the last accepted start. Resolving a file first asks the database through
 * DownloadConfig2, and otherwise picks the first writable storage folder with more than 200 MB
 * free, chmods it, and creates an empty file there named from the URL. An optional TraceListener
 * receives free-space messages during that folder search.
 */
package com.bridelor.downloader;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.bridelor.downloader.model.DownloadEntry3;
import com.bridelor.downloader.observer.DownloadObservable;
import com.bridelor.downloader.observer.DownloadObserver;
import com.bridelor.downloader.core.DownloadService;
import com.bridelor.downloader.util.FileNameUtils;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DownloadManager2 {

    /**
     * Configured once in the constructor: redirects are not followed, failed connections are not
     * retried, and connect, read and write each time out after 5 seconds.
     */
    public OkHttpClient client = null;

    public static DownloadManager2 instance;

    private final Context context;

    private TraceListener traceListener;

    /**
     * Time of the last start request that passed the throttle; the initial 0 lets the first
     * request through.
     */
    private long mLastOperatedTime = 0;

    /**
     * Synchronized so only one instance is built; the Context of the first caller decides the
     * application context used from then on.
     */
    public static synchronized DownloadManager2 getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager2(context);
        }

        return instance;
    }


    private DownloadManager2(Context context) {
        this.context = context.getApplicationContext();

        if (client == null) {
            client = new OkHttpClient().newBuilder()
                    .followRedirects(false)
                    .readTimeout(5000, TimeUnit.MILLISECONDS)
                    .connectTimeout(5000, TimeUnit.MILLISECONDS)
                    .writeTimeout(5000, TimeUnit.MILLISECONDS)
                    .retryOnConnectionFailure(false)
                    .build();
        }

        // The service is started here with no extras, so it is already running before any download
        // request arrives.
        Intent i = new Intent(context, DownloadService.class);
        context.startService(i);
    }

    /**
     * Requests that arrive too soon after the previous accepted one are dropped silently, with no
     * callback or error.
     */
    public void startDownload(DownloadEntry3 entry3) {
        if (!checkIfExecutable()) {
            return;
        }

        Intent i = new Intent(context, DownloadService.class);
        // The entry travels as an Intent extra, so DownloadEntry3 must be Serializable or
        // Parcelable for this putExtra call to compile.
        i.putExtra("key_download_entry", entry3);
        i.putExtra("key_download_action", 1);
        context.startService(i);
    }

    /**
     * Uses the configured interval, 1000 ms by default: with the last accepted call at 10000 and
     * now 10800 the gap is 800, not over 1000, so it returns false; at 11001 it returns true and
     * 11001 becomes the new baseline.
     */
    private boolean checkIfExecutable() {
        long current = System.currentTimeMillis();
        if (current - mLastOperatedTime > DownloadConfig2.getInstance().getMinOperateInterval()) {
            mLastOperatedTime = current;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Observers are held by the DownloadObservable singleton for this context, not by this class.
     */
    public void addObserver2(DownloadObserver downloadObserver) {
        DownloadObservable observable = DownloadObservable.getInstance(context);
        observable.addObserver(downloadObserver);
    }

    public void removeObserver(DownloadObserver downloadObserver) {
        DownloadObservable observable = DownloadObservable.getInstance(context);
        observable.deleteObserver(downloadObserver);
    }

    public void setTraceListener(TraceListener listener) {
        this.traceListener = listener;
    }

    public TraceListener getTraceListener() {
        return traceListener;
    }


    /**
     * Returns the stored path when the database knows the URL; otherwise it builds a new path,
     * returning null only if the chosen folder string is empty.
     */
    public File getDownloadFile(String url) {
        File file = DownloadConfig2.getInstance().getDownloadFile(url, context);
        if (file != null) {
            return file;
        }
        String downloadFolder = getDownloadFolder();
        Log.d("test", "downloadManager:" + "------------------" + downloadFolder);
        if (!TextUtils.isEmpty(downloadFolder)) {
            // Folder setup (mkdirs and chmod 755) runs only when the folder differs from the one
            // recorded last time, and then the new folder is recorded.
            if (!downloadFolder.equals(DownloadConfig2.getInstance().getSdcardRoot())) {
                File folder = new File(downloadFolder);
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                DownloadConfig2.comm(downloadFolder);
                DownloadConfig2.getInstance().setSdcardRoot(downloadFolder);
            }

            // The file name is computed from the URL by FileNameUtils and placed inside the chosen
            // folder.
            String fileName = FileNameUtils.getMd5FileName(url).toString();
            file = new File(downloadFolder, fileName);
            try {
                if (!file.exists()) {
                    // An empty file is created up front and chmodded; failures are only logged and
                    // the File object is still returned.
                    file.createNewFile();
                }
                DownloadConfig2.comm(file.getPath());
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return file;
    }

    /***
     * 获取下载介质的有效目录
     *
     * @return 目录路径
     */
    private String getDownloadFolder() {
        /* 获取sdcard */
        String isExist = Environment.getExternalStorageState();
        // External storage counts as usable only when its state is exactly MEDIA_MOUNTED; an empty
        // state is treated as absent.
        boolean sdcardExiste = TextUtils.isEmpty(isExist) ? false : isExist
                .equals(android.os.Environment.MEDIA_MOUNTED);

        // Candidates are tried in order: public Downloads, the folderName directory under the
        // external root, this app's external Downloads, then its external cache; each must pass
        // isAllowWrite.
        if (sdcardExiste) {

            File file = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);//public 公开的
            if (file != null) {
                String path = file.getAbsolutePath();
                if (isAllowWrite(path)) { // 主存储设备
                    return path + "/";
                }
            }


            file = Environment.getExternalStorageDirectory();
            if (file != null) {
                // primary
                String path = file.getAbsolutePath() + DownloadConfig2.getInstance().folderName;
                if (isAllowWrite(path)) {
                    // Unlike the other candidates this path is returned without a trailing slash,
                    // so it will not equal a recorded value that ends in one.
                    return path;
                }
            }
            if (context != null) {

                file = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (file != null) {
                    String path = file.getAbsolutePath();
                    if (isAllowWrite(path)) { // 主存储设备
                        return path + "/";
                    }
                }


                file = context.getExternalCacheDir();
                if (file != null) {
                    String path = file.getAbsolutePath();
                    if (isAllowWrite(path)) { // 主存储设备
                        return path + "/";
                    }
                }
            }

        } else {

            // Without mounted external storage, the system download cache directory is tried
            // first, then the app's internal cache.
            File file = Environment.getDownloadCacheDirectory();
            if (file != null) {
                String path = file.getAbsolutePath();
                if (isAllowWrite(path)) { // 主存储设备
                    return path + "/";
                }
            }

            file = context.getCacheDir();//return /data/data/包名/cache

            if (file != null) {
                String path = file.getAbsolutePath();
                if (isAllowWrite(path)) {
                    return path + "/";
                }
            }

        }

        // Last resort: the internal cache path is returned without any writability or free-space
        // check.
        return context.getCacheDir().toString() + "/";
    }

    /**
     * A path qualifies only if a probe file can be written there and more than 200 MB is free; for
     * example 150 MB free fails even when the folder is writable.
     */
    private boolean isAllowWrite(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        long freeSpace = DownloadConfig2.getSDFreeSize(path);
        if (traceListener != null) {
            // The trace reports the free space measured before the write test, in megabytes.
            traceListener.trace(path + " has free " + freeSpace + "MB");
        }
        return StorageChecker.checkFsWritable(path) && DownloadConfig2.getSDFreeSize(path) > 200;
    }

}
