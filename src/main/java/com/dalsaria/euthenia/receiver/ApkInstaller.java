package com.dalsaria.euthenia.receiver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dalsaria.downloader.entities.DownloadStatus;
import com.dalsaria.euthenia.manager.DalsariaAdManager;
import com.dalsaria.euthenia.util.log.Logger;
import com.dalvino.downloader.entities.DownloadEntry;
import com.dalvino.downloader.notify.DataWatcher;

import java.io.File;

/**
 * Installs the apps downloaded from ads: on request, or as a download observer when a download
 * completes.
 */
public final class ApkInstaller extends DataWatcher {

    private static final String TAG = ApkInstaller.class.getSimpleName();
    private static final ApkInstaller INSTANCE = new ApkInstaller();

    private ApkInstaller() {
    }

    public static ApkInstaller getInstance() {
        return INSTANCE;
    }

    /**
     * Opens the system installer for the APK.
     */
    public void install(String filePath, String packageName) {
        if (TextUtils.isEmpty(filePath) || !new File(filePath).exists()) {
            Logger.warn(TAG, "no apk to install for " + packageName);
            return;
        }
        Context context = DalsariaAdManager.getInstance().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.error(TAG, e);
        }
    }

    @Override
    public void notifyUpdate(DownloadEntry entry) {
        if (entry != null && entry.status == DownloadStatus.completed) {
            install(entry.filePath, entry.packName);
        }
    }
}
