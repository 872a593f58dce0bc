/*
 * Holds download settings and static storage helpers. A lazily created singleton exposes the task
 * limit and the minimum gap between user operations, and looks up a stored file path by URL
 * through the download database. Static methods apply chmod 755 to paths by running an external
 * process, remember the last prepared download folder, and report free and total space through
 * StatFs.
 */
package com.bridelor.downloader;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.bridelor.downloader.model.DownloadEntry3;
import com.bridelor.downloader.database.DownloadDatabase;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;

/**
 * 下载配置
 */
public class DownloadConfig2 {
    private static DownloadConfig2 instance;

    /**
     * Appended to the external storage root as a fallback download folder; it starts with a slash
     * so plain string concatenation yields a valid path.
     */
    public final String folderName = "/dalvino_download";

    public static Context context;

    /**
     * Last download folder that was created and chmodded; DownloadManager2 compares against it to
     * skip repeating that setup.
     */
    private static String SDCARD_ROOT = "";

    /**
     * 最大同时下载任务
     */
    private int max_download_tasks = 1;

    /**
     * 最大同时下载线程
     */
    private int max_download_threads = 1;

    /**
     * 最小的操作间隔
     */
    private int min_operate_interval = 1000;

    private boolean recoverDownloadWhenStart = true;

    private DownloadConfig2() {

    }

    public static DownloadConfig2 getInstance() {
        if (instance == null) {
            synchronized (DownloadConfig2.class) {
                instance = new DownloadConfig2();
            }
        }
        return instance;
    }

    public int getMaxDownloadTasks() {
        return max_download_tasks;
    }

    public int getMinOperateInterval() {
        return min_operate_interval;
    }

    /**
     * Returns the path saved for this URL in the database, or null when there is no row or its
     * filePath is empty; a null c falls back to the static context.
     */
    public File getDownloadFile(String url, Context c) {
        DownloadEntry3 entry = DownloadDatabase.getInstance(c == null ? context : c).queryByUrl(url);
        if (entry != null && !TextUtils.isEmpty(entry.filePath)) {
            return new File(entry.filePath);
        } else {
            return null;
        }
    }

    public static void comm(String path) {
        // Errors from starting chmod are only logged, so callers cannot tell whether the mode
        // change worked.
        run("chmod", "755", path);
    }

    /** Runs the command and waits for it to end. */
    public static void run(String... command) {
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec(command);
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                // Restores the interrupt flag so callers can still see it; the process is then
                // destroyed without waiting further.
                Thread.currentThread().interrupt();
            } finally {
                // Runs whether or not waitFor completed, so the child's pipes are closed on both
                // the normal and the interrupted path.
                process.destroy();
                process.getOutputStream().close();
                process.getInputStream().close();
                process.getErrorStream().close();
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static String getSdcardRoot() {
        return SDCARD_ROOT;
    }

    public static void setSdcardRoot(final String sdcardRoot) {
        DownloadConfig2.SDCARD_ROOT = sdcardRoot;
    }

    /**
     * Free space is reported in whole megabytes, and any failure, such as a missing path, yields
     * 0.
     */
    public static long getSDFreeSize(String path) {
        try {
            StatFs sf = new StatFs(path);
            long blockSize = sf.getBlockSize();
            long freeBlocks = sf.getAvailableBlocks();
            // Example: 256000 available blocks of 4096 bytes gives 1,048,576,000 bytes, and
            // dividing by 1024 twice gives 1000 MB.
            return (freeBlocks * blockSize) / 1024 / 1024; // MB
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }


    /**
     * Returns {total bytes, available bytes} for the filesystem holding path; if StatFs throws,
     * the array stays {0, 0} and the error is swallowed.
     */
    public static long[] getCacheSpace(String path) {
        long[] Space = {0, 0};
        try {
            File root = new File(path);
            StatFs sf = new StatFs(root.getPath());
            long blockSize = sf.getBlockSize();
            long totalBlocks = sf.getBlockCount();
            long availCount = sf.getAvailableBlocks();
            long availSize = availCount * blockSize;
            long size = totalBlocks * blockSize;
            Space[0] = size;
            Space[1] = availSize;
        } catch (Exception e) {
        }
        return Space;
    }
}
