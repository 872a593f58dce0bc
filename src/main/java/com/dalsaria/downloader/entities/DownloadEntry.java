/*
 * Plain serializable record of one download: its identity, source addresses, target path, progress
 * counters and state flags, with equality and hashing keyed on id alone.
 */
package com.dalsaria.downloader.entities;

import java.io.Serializable;

/**
 * Fields are public and changed directly; clone() relies on Object.clone, so a copy shares the
 * same String references and status value as the original.
 */
public class DownloadEntry implements Serializable, Cloneable {

    public String id;
    public String name;
    public String url;
    public String filePath;
    public String reurl;
    public String reurl2;
    public String tempurl;
    /**
     * currentLength and totalLength are int, so counts stop at Integer.MAX_VALUE.
     */
    public int currentLength = 0;
    public int totalLength = 0;
    public int streamLength;
    public DownloadStatus status = DownloadStatus.idle;
    public boolean isSupportRange;
    public int percent;
    public double progress;

    public String packName;
    public String icon;
    public boolean isPaused = false;
    public boolean isCannceled = false;
    public String md5v;
    public int trytimes;
    public boolean isShowSpaceError;
    public boolean isVisiable = true;
    public DownloadEntry() {

    }

    /**
     * Sets only these six fields; every other field keeps its declared default, such as status
     * idle and isVisiable true.
     */
    public DownloadEntry(String id, String url, String reurl, String reurl2, String md5v, int totalLength) {
        this.url = url;
        this.id = id;
        this.totalLength = totalLength;
        this.reurl = reurl;
        this.reurl2 = reurl2;
        this.md5v = md5v;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        // Two entries are equal whenever their ids match, whatever their progress or status, so a
        // Set or Map holds at most one entry per id; id must be set before comparing or hashing.
        return o instanceof DownloadEntry && id.equals(((DownloadEntry) o).id);
    }

    @Override
    public int hashCode() {
        // Hashes only id so that it stays consistent with equals.
        return this.id.hashCode();
    }

    @Override
    public String toString() {
        // filePath, isCannceled and isVisiable are left out of this text.
        return "DownloadEntry{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", url='" + url + '\'' +
                ", reurl='" + reurl + '\'' +
                ", reurl2='" + reurl2 + '\'' +
                ", tempurl='" + tempurl + '\'' +
                ", currentLength=" + currentLength +
                ", totalLength=" + totalLength +
                ", streamLength=" + streamLength +
                ", status=" + status +
                ", isSupportRange=" + isSupportRange +
                ", percent=" + percent +
                ", progress=" + progress +
                ", packName='" + packName + '\'' +
                ", icon='" + icon + '\'' +
                ", isPaused=" + isPaused +
                ", md5v='" + md5v + '\'' +
                ", trytimes=" + trytimes +
                ", isShowSpaceError=" + isShowSpaceError +
                '}';
    }
}
