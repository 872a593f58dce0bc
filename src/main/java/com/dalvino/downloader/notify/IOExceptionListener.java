/*
 * Receiver of the download thread's reports: response codes, progress/error logs, storage
 * shortage and files whose md5 did not match.
 */
package com.dalvino.downloader.notify;

import com.dalvino.downloader.entities.DownloadEntry;

import java.io.File;

public interface IOExceptionListener {

    void onResponseCode(int responseCode, String packName);

    void reportProgressLog(String time, DownloadEntry entry, String log, int downCode, int errCode, String packName);

    void onNoMemory(DownloadEntry entry);

    void uploadFile(String url, File file);
}
