/*
 * Holds the downloader's process-wide settings and the device and app details sent with web
 * requests, in one lazily created instance. The static context is stored by the first
 * getConfig(Context) call; getConfig() alone leaves it unset, so initWebParam, getCachePath and
 * the fallback in getDownloadFile need that call first. Two flags are read lazily from SpUtil and
 * written back through their setters. Request URLs are the custom base from setCustomUrl plus
 * fixed paths. Static helpers change file permissions and measure space with StatFs.
 */
package com.dalvino.downloader;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.utilities.AppInfoUtil;
import com.dalvino.downloader.utilities.SpUtil;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.IOException;

public class DownloadConfig {

    public static final String folderName = "/dalsaria_sdk_download";

    /**
     * Only the task count has a setter, so the thread count and interval keep these defaults.
     */
    private int max_download_tasks = 1;
    private int max_download_threads = 1;
    private int min_operate_interval = 500;

    /**
     * Null means the value has not been read from SpUtil yet; see isRecoverDownloadWhenStart and
     * isServiceAutoClose.
     */
    private Boolean recoverDownloadWhenStart = null;
    private Boolean isServiceAutoClose = null;

    private String customUrl = "";
    private String customReserveUrl = "";

    private static final String DETAIL_API_URL = "/dbapinew/sdkview.php?ids=";
    private static final String REPORT_DOWN_URL = "/apinew/sdkdownnum.php";
    static final String VIEW_DOMAIN_URL = "http://down.tvstore.example/dbapinew/viewdomain.php";
    static final CharSequence MAIN_DOMAIN = "down.tvstore.example";
    static final CharSequence RESERVE_DOMAIN = "downapi.tvmirror.example";

    /**
     * The application context, set once and kept static so that static helpers such as
     * getCachePath can reach it.
     */
    public static Context context;
    private static volatile DownloadConfig mConfig;
    private static String SDCARD_ROOT = "";
    public static int SDCARD_RESERVE = 200;

    private String trans;
    private String model;//机型
    private String chanel;//渠道号
    private String vcode;//版本号
    private String sdkinfo;//Android版本号
    private String vname;//软件版本
    private String packageName;//包名


    private DownloadConfig() {
    }

    static DownloadConfig getConfig() {

        // The same double-checked creation as getConfig(Context), but the context is not touched.
        if (mConfig == null) {
            synchronized (DownloadConfig.class) {
                if (mConfig == null) {
                    mConfig = new DownloadConfig();
                }
            }
        }
        return mConfig;
    }

    public static DownloadConfig getConfig(Context c) {
        if (context == null) {
            // Only the first call stores a context; keeping the application context instead of c
            // means no activity is held for the life of the process.
            context = c.getApplicationContext();
        }

        if (mConfig == null) {
            synchronized (DownloadConfig.class) {
                if (mConfig == null) {
                    mConfig = new DownloadConfig();
                }
            }
        }
        return mConfig;
    }

    //初始化参数
    void initWebParam(String channel) {
        // Needs the context to be set already; spaces are dropped from the model, so "Model X 2"
        // becomes "ModelX2".
        trans = "0";
        model = AppInfoUtil.getDeviceName().replace(" ", "");
        setChanel(channel);
        vcode = Integer.toString(AppInfoUtil
                .getVersionCode(context));
        packageName = context.getPackageName();
        vname = AppInfoUtil.getVersionName(context,
                packageName);
        sdkinfo = AppInfoUtil.getVersionRelease();


    }

    public void setMaxDownloadTasks(int max_tasks) {
        this.max_download_tasks = max_tasks;
    }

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

        // If SpUtil gives null, the field stays null and the next call reads it again; true is
        // returned in the meantime.
        if (recoverDownloadWhenStart == null) {
            recoverDownloadWhenStart = SpUtil.isRecoverDownloadWhenStart();
        }
        return recoverDownloadWhenStart == null ? true : recoverDownloadWhenStart;
    }


    public void setRecoverDownloadWhenStart(boolean recover) {
        // Saved first and then cached, so later reads skip SpUtil.
        SpUtil.saveRecoverDownloadWhenStart(recover);
        this.recoverDownloadWhenStart = recover;
    }

    public File getDownloadFile(String url, Context xcontext) {

        // A null xcontext falls back to the static context; DBController keeps whichever context
        // created it first.
        DownloadEntry entry = DBController.getInstance(xcontext != null ? xcontext : DownloadConfig.context)
                .queryByUrl(url);

        // Null when no row has this URL or its filePath is empty; whether the file exists on disk
        // is not checked.
        return entry != null && !TextUtils.isEmpty(entry.filePath) ? new File(entry.filePath) : null;
    }


    /**
     * Sets mode 755 on dir: the owner may read, write and execute, and group and others may read
     * and execute.
     */
    public static void comm(String dir)  //文件权限
    {
        run("chmod", "755", dir);
    }

    /** Runs the command and waits for it to end. */
    static void run(String... command) {
        try {
            // Passing the words as an array runs chmod directly, with no shell parsing them.
            Process process = Runtime.getRuntime().exec(command);
            try {
                process.waitFor();
            } catch (InterruptedException e) {
                ThrowableExtension.printStackTrace(e);
            } finally {
                // The process is destroyed in finally, so it is released even if the wait is
                // interrupted; failures are only printed, so callers get no result.
                process.destroy();
            }
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }
    }

    public static String getSdcardRoot() {
        return SDCARD_ROOT;
    }

    public static void setSdcardRoot(String sdcardRoot) {
        SDCARD_ROOT = sdcardRoot;
    }


    public static long getSDFreeSize(String path) {
        try {
            StatFs statFs = new StatFs(path);
            //获取block的SIZE
            long blockSize = statFs.getBlockSize();
            //可使用的Block的数量
            long availableBlocks = statFs.getAvailableBlocks();
            // Free space in whole megabytes, rounded down: 1,000,000 blocks of 4096 bytes are
            // 4,096,000,000 bytes, which gives 3906. Any failure, such as a missing path, gives 0.
            return availableBlocks * blockSize / 1024 / 1024;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return 0;
    }

    /**
     * Returns {total, available} in bytes for the filesystem that holds path, or {0, 0} if StatFs
     * fails.
     */
    public static long[] getCacheSpace(String path) {
        Long total = 0l;
        Long avail = 0l;
        try {
            File file = new File(path);
            StatFs statFs = new StatFs(file.getAbsolutePath());
            long blockSize = statFs.getBlockSize();
            long totalBlocks = statFs.getBlockCount();
            long availableBlocks = statFs.getAvailableBlocks();
            total = totalBlocks * blockSize;
            avail = availableBlocks * blockSize;
        } catch (Exception e) {


        }
        return new long[]{total, avail};

    }

    /**
     * Null when no context is stored yet or the cache directory is unavailable.
     */
    public static String getCachePath() {

        if (context != null) {
            File file = context.getCacheDir();
            if (file != null) {
                return file.getAbsolutePath();
            }
        }
        return null;
    }

    public String getCustomUrl() {
        // An empty base is reported as null, so callers can tell whether one was set.
        return !TextUtils.isEmpty(customUrl) ? customUrl : null;
    }

    public void setCustomUrl(String customUrl) {
        this.customUrl = customUrl;
    }

    public String getCustomReserveUrl() {
        return !TextUtils.isEmpty(customReserveUrl) ? customReserveUrl : null;
    }

    public void setCustomReserveUrl(String customReserveUrl) {
        this.customReserveUrl = customReserveUrl;
    }

    public String getReportDownUrl() {
        // The base is used as given: base B gives B + "/apinew/sdkdownnum.php", so a trailing
        // slash on B yields a double slash.
        return getCustomUrl() + REPORT_DOWN_URL;
    }

    public String getDetail(StringBuilder builder) {
        // The builder's text is appended as the ids query value right after "?ids=", with no
        // encoding.
        return getCustomUrl() + DETAIL_API_URL + builder;
    }

    public String getTrans() {
        return trans;
    }

    public void setTrans(String trans) {
        this.trans = trans;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getChanel() {
        // Falls back to the saved channel when none is held in memory; the result may still be
        // null.
        if (chanel == null) {
            this.chanel = SpUtil.getChanel();
        }
        return this.chanel;
    }

    public void setChanel(String chanel) {
        this.chanel = chanel;
    }

    public String getVcode() {
        return vcode;
    }

    public void setVcode(String vcode) {
        this.vcode = vcode;
    }

    public String getSdkinfo() {
        return sdkinfo;
    }

    public void setSdkinfo(String sdkinfo) {
        this.sdkinfo = sdkinfo;
    }

    public String getVname() {
        return vname;
    }

    public void setVname(String vname) {
        this.vname = vname;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public boolean isServiceAutoClose() {
        if (isServiceAutoClose == null) {
            isServiceAutoClose = SpUtil.isAutoCloseService();
        }
        // Defaults to true while the saved value is null, and SpUtil is read again on each call
        // until it returns a value.
        return isServiceAutoClose == null ? true : isServiceAutoClose;
    }

    public void setServiceAutoClose(Boolean close) {
        this.isServiceAutoClose = close;
        // A null flag stays null in memory but is saved as false, so the next read goes back to
        // SpUtil.
        SpUtil.saveAutoCloseService(isServiceAutoClose == null ? false : isServiceAutoClose);
    }
}
