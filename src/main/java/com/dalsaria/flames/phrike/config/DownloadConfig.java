/*
 * Holds download settings in a lazily created shared instance, plus static helpers that run a
 * chmod command, look up a task's saved file through DBController and measure free and total space
 * with StatFs. The limits have no setters, so they keep their initial values; the sdcard root and
 * context are static fields set from outside.
 */
package com.dalsaria.flames.phrike.config;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;

/**
 * 下载相关配置接口
 */
public class DownloadConfig {

    public static final String DOMAIN_URL = "app.download.example";

    private DownloadConfig() {

    }

    /**
     * 文件夹路径
     */
    public final String folderName = "/flames_download";
    /**
     * Fixed defaults read through the getters: one task, one thread, 400 for the minimum operate
     * interval, and recovery on start.
     */
    private int max_download_tasks = 1;
    private int max_download_threads = 1;
    private int min_operate_interval = 400;
    private boolean recoverDownloadWhenStart = true;

    public int getMaxDownloadTasks() {
        return max_download_tasks;
    }

    public int getMaxDownloadThreads() {
        return max_download_threads;
    }

    public int getMinOperateInterval() {
        return min_operate_interval;
    }

    public boolean isRecoverDownloadWhenStart() {
        return recoverDownloadWhenStart;
    }

    public static DownloadConfig getConfig() {
        if (mConfig == null) {
            synchronized (DownloadConfig.class) {
                mConfig = new DownloadConfig();
            }
        }
        return mConfig;
    }

    private static DownloadConfig mConfig = null;

    /**
     * 为指定路径的文件设置相关权限
     *
     * @param path 路径
     */
    public static void comm(String path) {
        run("chmod", "755", path);
    }

    /** Runs the command and waits for it to end. */
    public static void run(String... command) {
        try {
            Runtime runtime = Runtime.getRuntime();
            // The command array is executed directly, not through a shell; waitFor blocks the
            // caller until the process exits, and destroy in finally releases it.
            Process process = runtime.exec(command);
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                process.destroy();
            }
        } catch (IOException e) {
            // Failures to start or wait are printed and swallowed, so callers get no signal that
            // the command failed.
            ThrowableExtension.printStackTrace(e);
        }
    }

    public File getDownloadFile(String task_id) {
        DownloadEntry entry = DBController.getInstance().queryById(task_id);
        // Returns null when the task has no database entry or its filePath is empty; otherwise a
        // File for that path, which may not exist on disk.
        return entry == null ? null : TextUtils.isEmpty(entry.filePath) ? null : new File(entry.filePath);
    }

    /**
     * 内存卡根目录
     */
    private static String SDCARD_ROOT = "";

    public static String getSdcardRoot() {
        return SDCARD_ROOT;
    }

    public static void setSdcardRoot(String sdcardRoot) {
        SDCARD_ROOT = sdcardRoot;
    }

    /**
     * 获得file path所在文件系统的可用空间，单位是MB
     *
     * @param filePath The file path.
     * @return results the available space.
     */
    public static long getSDFreeSize(String filePath) {
        try {
            // For example, 1,000,000 available blocks of 4096 bytes give 4,096,000,000 bytes, then
            // 4,000,000 KB, then 3906 MB, since integer division truncates.
            StatFs fs = new StatFs(filePath);
            // 获取单个数据块的大小(Byte)
            long blockSize = fs.getBlockSize();
            // 空闲的数据块的数量
            long freeBlocks = fs.getAvailableBlocks();
            // 返回SD卡空闲大小
            return freeBlocks * blockSize / 1024 / 1024; //单位MB
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            // Any failure, such as a path StatFs rejects, reports 0 MB free.
            return 0;
        }
    }

    public static Context context;

    // 获得外部存储空间（缓存），返回 [总空间,剩余空间] 单位Byte
    public static long[] getCacheSpace(String outPath) {
        // Both entries stay 0 if StatFs fails, since the exception is ignored, so {0, 0} means
        // unknown rather than a full disk.
        long[] outSpace = new long[]{0L, 0L};
        try {
            File localFile = new File(outPath);
            StatFs localStatFs = new StatFs(localFile.getPath());
            long l = localStatFs.getBlockSize();
            long blockCount = localStatFs.getBlockCount();
            long availableBlocks = localStatFs.getAvailableBlocks();
            long totalSpace = l * blockCount;
            long freeSpace = l * availableBlocks;// 获取当前可用的存储空间
            outSpace[0] = totalSpace;
            outSpace[1] = freeSpace;
        } catch (Exception e) {
        }
        return outSpace;
    }

}
