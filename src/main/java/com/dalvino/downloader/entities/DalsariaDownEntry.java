/*
 * Plain public-field snapshot of a download's display state: id, name, byte counts, status,
 * progress, package, icon and file path. It is copied from a DownloadEntry and turned back into
 * one through DownloadEntry's matching constructor. URLs, checksum, pause flags and retry data are
 * not carried.
 */
package com.dalvino.downloader.entities;

import com.dalsaria.downloader.entities.DownloadStatus;

public class DalsariaDownEntry {
    public String id;
    public String name;
    public int currentLength = 0;
    public int totalLength = 0;
    public DownloadStatus status;
    public double progress;
    public String packName;
    public String icon;
    public String filePath;

    /**
     * Copies field by field, so the entry must not be null. Fields left out here come back as
     * defaults when converted back.
     */
    public DalsariaDownEntry(DownloadEntry entry) {
        this.id = entry.id;
        this.name = entry.name;
        this.currentLength = entry.currentLength;
        this.totalLength = entry.totalLength;
        this.status = entry.status;
        this.progress = entry.progress;
        this.packName = entry.packName;
        this.icon = entry.icon;
        this.filePath = entry.filePath;
    }

    /**
     * Leaves references null and the counts and progress at zero.
     */
    public DalsariaDownEntry() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCurrentLength() {
        return currentLength;
    }

    public int getTotalLength() {
        return totalLength;
    }

    public DownloadStatus getStatus() {
        return status;
    }

    public double getProgress() {
        return progress;
    }

    public String getPackName() {
        return packName;
    }

    public String getIcon() {
        return icon;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public String toString() {
        return "DalsariaDownEntry{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", currentLength=" + currentLength +
                ", totalLength=" + totalLength +
                ", status=" + status +
                ", progress=" + progress +
                ", packName='" + packName + '\'' +
                ", icon='" + icon + '\'' +
                ", filePath='" + filePath + '\'' +
                '}';
    }
}
