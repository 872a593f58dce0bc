/*
 * Singleton front end that turns download requests into Intents for DownloadService and answers
 * status and file-location queries synchronously from the database through DBController. register
 * must be called first with a Context and a listener: it stores the context, starts the service
 * and subscribes a DataWatcher to DataChanger so that updates reach the listener. unRegister
 * undoes this, after which the guarded methods throw PhrikeException. Most action methods share
 * one rate limit through checkIfExecutable and silently drop calls that come too soon after the
 * last accepted one. Queries repair completed entries whose file no longer matches, and
 * getDownloadFile picks a writable folder through the fallback chain in getDownloadFolder.
 */
package com.dalsaria.flames.phrike.core;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.dalsaria.flames.phrike.config.DownloadConfig;
import com.dalsaria.flames.phrike.contract.PhrikeListener;
import com.dalsaria.flames.phrike.db.DBController;
import com.dalsaria.flames.phrike.entity.DownloadEntry;
import com.dalsaria.flames.phrike.entity.DownloadStatus;
import com.dalsaria.flames.phrike.exception.PhrikeException;
import com.dalsaria.flames.phrike.util.FileUtilities;
import com.dalsaria.flames.phrike.util.SDPermission;
import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.File;
import java.io.Serializable;
import java.util.List;

/**
 * 功能描述：下载类中转类
 */

public class DownloadManager {
    /**
     * Free-size floor for candidate folders: isAllowWrite rejects a folder when
     * DownloadConfig.getSDFreeSize reports 200 or less.
     */
    private static final int SDCARD_RESERVER = 200;
    /**
     * Time of the last accepted action in milliseconds. It starts at 0 so the first call passes,
     * and every rate-limited method shares it, so a pause sent right after an add can be dropped.
     */
    private long mLastOperatedTime = 0L;
    /**
     * Set by register and cleared by unRegister; checkRegister treats null as not registered.
     */
    private Context context;
    public static DownloadManager mInstance;
    /**
     * Observer added to DataChanger on register; unRegister does anything only while it is
     * non-null.
     */
    private DataWatcher dataWatcher;
    private String downloadFolderPath;

    private DownloadManager() {

    }

    /**
     * Lazy creation under the class lock, so concurrent first calls get one instance.
     */
    public static synchronized DownloadManager getInstance() {
        if (mInstance == null) {
            mInstance = new DownloadManager();
        }
        return mInstance;
    }

    public void addall(List<DownloadEntry> downloadEntriesList) {
        if (!checkIfExecutable()) {
            //操作太频繁
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        // The list is cast to Serializable so it can travel as one extra; a list whose runtime
        // class is not Serializable fails this cast with ClassCastException.
        intent.putExtra("key_download_all_entry", (Serializable) downloadEntriesList);
        // Action 7 carries the whole list under key_download_all_entry, while single-entry actions
        // use key_download_entry.
        intent.putExtra("key_download_action", 7);
        context.startService(intent);
    }

    public void cancelAll(List<DownloadEntry> downloadEntriesList) {
        if (!checkIfExecutable()) {
            //操作太频繁
            return;
        }
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_all_entry", (Serializable) downloadEntriesList);
        // Same extra layout as addall, differing only in action code 8.
        intent.putExtra("key_download_action", 8);
        context.startService(intent);
    }

    private boolean checkIfExecutable() {
        long curr = System.currentTimeMillis();
        // The elapsed time must be strictly greater than the minimum interval. With a 500 ms
        // interval and an accepted call at t=10000, calls at 10400 or 10500 are dropped and one at
        // 10501 passes. Dropped calls leave mLastOperatedTime unchanged, so they do not extend the
        // wait.
        if (curr - mLastOperatedTime > DownloadConfig.getConfig().getMinOperateInterval()) {
            mLastOperatedTime = curr;
            return true;
        } else {
            return false;
        }
    }

    /**
     * 功能描述：添加下载
     */
    public void add(DownloadEntry download) {
        // The rate check runs before checkRegister, so a call that comes too early returns quietly
        // even when not registered.
        if (!checkIfExecutable()) {
            //操作太频繁
            return;
        }
        checkRegister();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", download);
        intent.putExtra("key_download_action", 1);
        context.startService(intent);
    }

    private void checkRegister() {
        if (context == null) {
            throw new PhrikeException("you must register first in application");
        }
    }

    /**
     * 功能描述：删除下载
     */
    public void delete(String downloadEntryId) {
        // The lookup by id also runs the completed-file check; an id with no stored entry does
        // nothing.
        DownloadEntry downloadEntry = queryDownloadEntry(downloadEntryId);
        if (downloadEntry != null) {
            delete(downloadEntry);
        }
    }

    /**
     * 功能描述：删除下载
     */
    public void delete(@NonNull DownloadEntry download) {
        // Deletion skips the rate limit, so it is sent even right after another action.
        checkRegister();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", download);
        // Because delete bypasses checkIfExecutable, it does not move the rate-limit window
        // either.
        intent.putExtra("key_download_action", 9);
        context.startService(intent);
    }

    /**
     * 功能描述：暂停下载
     */
    public void pause(String downloadEntryId) {
        // An unknown id is ignored silently; a found entry still goes through the rate limit in
        // pause.
        DownloadEntry downloadEntry = queryDownloadEntry(downloadEntryId);
        if (downloadEntry != null) {
            pause(downloadEntry);
        }
    }

    /**
     * 功能描述：暂停下载
     */
    public void pause(DownloadEntry download) {
        if (!checkIfExecutable()) {
            //操作太频繁
            return;
        }
        checkRegister();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", download);
        intent.putExtra("key_download_action", 2);
        context.startService(intent);
    }

    /**
     * 功能描述：恢复下载
     */
    public void resume(DownloadEntry download) {
        if (!checkIfExecutable()) {
            //操作太频繁
            return;
        }
        checkRegister();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", download);
        // Action 3 resumes the given entry; unlike pause and delete, resume has no id-based
        // overload.
        intent.putExtra("key_download_action", 3);
        context.startService(intent);
    }

    /**
     * 功能描述：取消下载
     */
    public void cancel(DownloadEntry download) {
        if (!checkIfExecutable()) {
            //操作太频繁
            return;
        }
        checkRegister();
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("key_download_entry", download);
        intent.putExtra("key_download_action", 4);
        context.startService(intent);
    }

    /**
     * 功能描述：暂停全部下载
     */
    public void pauseAll() {
        if (!checkIfExecutable()) {
            //操作太频繁
            return;
        }
        checkRegister();
        Intent intent = new Intent(context, DownloadService.class);
        // No entry extra is sent: action 5 names no single download.
        intent.putExtra("key_download_action", 5);
        context.startService(intent);
    }

    /**
     * 功能描述：恢复全部下载
     */
    public void recoverAll() {
        if (!checkIfExecutable()) {
            //操作太频繁
            return;
        }
        checkRegister();
        Intent intent = new Intent(context, DownloadService.class);
        // Action 6, again sent without an entry.
        intent.putExtra("key_download_action", 6);
        context.startService(intent);
    }

    /**
     * 清空所有
     */
    public boolean clearAllSyc() {
        // queryAll first runs the completed-file check on each entry, which may write an idle
        // reset to the database before the entry is deleted here.
        List<DownloadEntry> all = queryAll();
        if (all == null) {
            return true;
        }
        for (DownloadEntry e : all) {
            // Each entry's state is reset in memory before its database row is removed; no path of
            // this method returns false.
            e.reset();
            DBController.getInstance().delete(e);
        }
        return true;
    }

    public void register(final PhrikeListener listener, Context context) {
        // Only the first registration takes effect. A later call keeps the earlier context and
        // listener and just prints a PhrikeException stack trace instead of throwing.
        if (this.context == null) {
            this.context = context;
            // Starts the service with no action extra.
            context.startService(new Intent(context, DownloadService.class));
            // The watcher forwards each DataChanger notification to onPhrikeUpdate; the listener
            // is also handed to DataChanger directly.
            dataWatcher = new DataWatcher() {
                @Override
                public void notifyUpdate(DownloadEntry downloadEntry) {
                    if (listener != null) {
                        listener.onPhrikeUpdate(downloadEntry);
                    }
                }
            };
            DataChanger.getInstance().addObserver(dataWatcher);
            DataChanger.getInstance().setPhrikeListener(listener);
        } else {
            try {
                throw new PhrikeException("you have already registered before");
            } catch (PhrikeException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }

    public void unRegister() {
        // Guarded by dataWatcher, so a second unRegister, or one before register, does nothing.
        // Clearing context makes checkRegister throw until register is called again.
        if (dataWatcher != null) {
            DataChanger.getInstance().deleteObserver(dataWatcher);
            DataChanger.getInstance().setPhrikeListener(null);
            dataWatcher = null;
            context = null;
        }
    }

    //从数据库中，同步查询最新状态的 Download
    public DownloadEntry queryDownloadEntry(String downloadEntryId) {
        // The status check may modify and persist the returned entry, so callers receive the
        // repaired state.
        checkRegister();
        DownloadEntry result = DBController.getInstance().queryById(downloadEntryId);
        checkDownloadEntryStatus(result);
        return result;
    }

    private void checkDownloadEntryStatus(DownloadEntry entry) {
        if (entry != null) {
            switch (entry.status) {
                case completed:
                    File file = new File(entry.filePath);
                    // A completed entry is kept only if its file exists with exactly totalLength
                    // bytes. For example, totalLength 1000 and an 800-byte file reset the entry to
                    // idle with currentLength 0, tryTimes 0 and an empty filePath, delete the file
                    // DownloadConfig holds for the id, and save the entry. Other statuses pass
                    // through untouched.
                    if (!file.exists() || file.length() != entry.totalLength) {
                        File oldFile = DownloadConfig.getConfig().getDownloadFile(entry.id);
                        if (oldFile != null && oldFile.exists()) {
                            oldFile.delete();
                        }
                        entry.tryTimes = 0;
                        entry.filePath = "";
                        entry.currentLength = 0;
                        entry.status = DownloadStatus.idle;
                        DBController.getInstance().newOrUpdate(entry);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    //从数据库中，同步查询最新状态的 Download
    @Deprecated
    public DownloadEntry queryDownloadEntryByUrl(String url) {
        // Unlike queryDownloadEntry, this result skips the completed-file check.
        checkRegister();
        DownloadEntry result = DBController.getInstance().queryByUrl(url);
        return result;
    }

    public List<DownloadEntry> queryAll() {
        checkRegister();
        List<DownloadEntry> result = DBController.getInstance().queryAll();
        // Each entry is checked in place, so the returned list already reflects any resets written
        // to the database.
        for (DownloadEntry entry : result) {
            checkDownloadEntryStatus(entry);
        }
        return result;
    }

    public String getDownloadFolderPath() {
        checkRegister();
        return downloadFolderPath;
    }

    public void setDownloadFolderPath(String downloadFolderPath) {
        checkRegister();
        this.downloadFolderPath = downloadFolderPath;
    }

    public File getDownloadFile(String id, String url) {
        File f;
        checkRegister();
        // A file already recorded in DownloadConfig for this id wins; otherwise a location is
        // chosen and the file is created there.
        if ((f = DownloadConfig.getConfig().getDownloadFile(id)) == null) {
            String root = getDownloadFolder();
            Log.d("test","downloadManager:------------------"+root);
            if (!TextUtils.isEmpty(root)) {
                // Folder creation and recording in DownloadConfig happen only when the chosen root
                // differs from the stored sdcard root, compared as plain strings including any
                // trailing slash.
                if (!root.equals(DownloadConfig.getConfig().getSdcardRoot())) {
                    File imgFolder = new File(root);
                    if (!imgFolder.exists()) {
                        imgFolder.mkdirs();
                    }
                    DownloadConfig.comm(root);
                    DownloadConfig.getConfig().setSdcardRoot(root);
                }
                // The file name is derived from the url, not from the id.
                String path = FileUtilities.getMd5FileName(url).toString();
                f = new File(root, path);
                // Failures while creating the file are only printed, and the File object is still
                // returned; if root was empty, f stays null.
                try {
                    if (!f.exists()) {
                        f.createNewFile();
                    }
                    DownloadConfig.comm(f.getPath());
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                }
            }
        }
        return f;
    }

    private String getDownloadFolder() {
        checkRegister();
        String result = "";
        boolean isExistExternalDir = false;
        String state = Environment.getExternalStorageState();
        // External storage counts only when its state is exactly MEDIA_MOUNTED.
        if (!TextUtils.isEmpty(state) && state.equals(Environment.MEDIA_MOUNTED)) {
            isExistExternalDir = true;
        }
        // /sdcard/Download/
        if (isExistExternalDir) {
            // Candidates are tried in order and the first one isAllowWrite accepts wins: public
            // Downloads, then sampleapp_download under the storage root, then the app's external
            // Downloads directory, then its external cache directory.
            File sdDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
            if (sdDir != null) {
                result = sdDir.getAbsolutePath();
                if (isAllowWrite(result)) {
                    result = result + "/";
                    return result;
                }
            }
            sdDir = Environment.getExternalStorageDirectory();
            if (sdDir != null) {
                result = sdDir.getAbsolutePath();
                // This candidate is returned without a trailing slash, unlike the others.
                result = result + "/" + "sampleapp_download";
                if (isAllowWrite(result)) {
                    return result;
                }
            }

            if (context != null) {
                File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
                if (dir != null) {
                    result = dir.getAbsolutePath();
                    if (isAllowWrite(result)) {
                        result = result + "/";
                        return result;
                    }
                }

                dir = context.getExternalCacheDir();
                if (dir != null) {
                    result = dir.getAbsolutePath();
                    if (isAllowWrite(result)) {
                        result = result + "/";
                        return result;
                    }
                }
            }
        } else {
            // Without mounted external storage, the download cache directory is tried first, then
            // the app cache directory.
            if (Environment.getDownloadCacheDirectory() != null) {
                result = Environment.getDownloadCacheDirectory().getAbsolutePath();
                if (isAllowWrite(result)) {
                    result = result + "/";
                    return result;
                }
            }

            // context is non-null here because checkRegister at the top would otherwise have
            // thrown.
            File sdDir = context.getCacheDir();
            if (sdDir != null) {
                result = sdDir.getAbsolutePath();
                if (isAllowWrite(result)) {
                    result = result + "/";
                    return result;
                }
            }
        }

        // The final fallback returns the app cache directory even if it failed the write and space
        // checks.
        result = context.getCacheDir().toString();
        result = result + "/";
        return result;
    }

    private boolean isAllowWrite(String imgFolderPath) {
        checkRegister();
        if (!TextUtils.isEmpty(imgFolderPath)) {
            // A path passes only if SDPermission finds it writable and its free size exceeds
            // SDCARD_RESERVER; empty paths fail.
            if (!SDPermission.checkFsWritable(imgFolderPath)
                    || DownloadConfig.getSDFreeSize(imgFolderPath) <= SDCARD_RESERVER) {
                return false;
            }
            return true;
        }
        return false;
    }
}
