/*
 * Contract for reporting entry changes, the outcome of a task with its url and a result code, and
 * a file tied to an id.
 */
package com.bridelor.downloader.observer;

import com.bridelor.downloader.model.DownloadEntry3;

import java.io.File;

public interface TaskReporter {
    void onEntryUpdated(DownloadEntry3 entry);

    void onTaskResult(String id, DownloadEntry3 entry, String url, int result,
                      String evariable);

    void uplodaFile(String id, File file);
}
