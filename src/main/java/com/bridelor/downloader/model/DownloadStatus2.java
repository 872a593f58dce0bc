/*
 * Lifecycle states of a download entry, persisted in the entry's status column.
 */
package com.bridelor.downloader.model;

public enum DownloadStatus2 {
    idle, waiting, connecting, downloading, paused, pauseding, resumed, cancelled, completed, error
}
