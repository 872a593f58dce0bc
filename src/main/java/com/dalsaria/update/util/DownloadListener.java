/*
 * Download task listener, shared as INSTANCE, that only logs checksum mismatches and storage
 * errors under LOG_TAG, and only while DebugLog debugging is on.
 */
package com.dalsaria.update.util;

public class DownloadListener implements download.lib.base.manager.TaskListener {
    public static String LOG_TAG = "dbUpdate";
    public static final DownloadListener INSTANCE = new DownloadListener();

    public DownloadListener() {
    }

    @Override
    public void onChecksumMismatch(String url, java.io.File file) {
        DebugLog.logError(LOG_TAG, "md5 mismatch: " + url + " " + file.getPath());
    }

    @Override
    public void onStorageError(com.dalsaria.downloader.entities.DownloadEntry entry) {
        DebugLog.logError(LOG_TAG, "storage error: " + entry.url);
    }
}
