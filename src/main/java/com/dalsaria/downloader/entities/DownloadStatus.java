/*
 * Lifecycle states a download entry can be in; new entries start idle.
 */
package com.dalsaria.downloader.entities;

public enum DownloadStatus {
    idle, waiting, connecting, downloading, paused, pauseding, resumed, cancelled, completed, error
}
