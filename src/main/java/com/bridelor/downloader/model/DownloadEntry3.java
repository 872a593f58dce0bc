/*
 * Persistent record of a single download, stored by ORMLite in the downloadentry table with id as
 * its primary key. It carries the source urls, file location, byte counts, status and control
 * flags, and the download task and worker share it by reference. Two entries are equal when their
 * ids match, so id must be set before the entry is compared, hashed or put in a hashed collection.
 */
package com.bridelor.downloader.model;

import android.content.Context;

import com.bridelor.downloader.DownloadConfig2;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;

@DatabaseTable(tableName = "downloadentry")
public class DownloadEntry3 implements Serializable, Cloneable {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String url;
    @DatabaseField
    public String name;
    @DatabaseField
    public String tempurl;
    @DatabaseField
    public String filePath;
    /**
     * Bytes received so far; the download task clamps it to totalLength before it computes
     * progress.
     */
    @DatabaseField
    public int currentLength = 0;
    /**
     * Zero means the size is unknown, and in that case the task posts no progress.
     */
    @DatabaseField
    public int totalLength = 0;
    @DatabaseField
    public int streamLength;
    @DatabaseField
    public DownloadStatus2 status = DownloadStatus2.idle;
    @DatabaseField
    public boolean isSupportRange;
    @DatabaseField
    public int percent;
    /**
     * Percentage from 0 to 100 written by the task; it is separate from the int percent field,
     * which reset clears.
     */
    @DatabaseField
    public double progress;
    @DatabaseField
    public String packName;
    @DatabaseField
    public String icon;
    /**
     * Persisted flags that pause and cancel set; reset clears both of them.
     */
    @DatabaseField
    public boolean isPaused = false;
    @DatabaseField
    public boolean isCannceled = false;
    @DatabaseField
    public String md5v;
    @DatabaseField
    public int trytimes;
    @DatabaseField
    public boolean isShowSpaceError;

    @DatabaseField
    public String reurl;

    @DatabaseField
    public String reurl2;

    public DownloadEntry3() {
    }

    /**
     * Status stays idle and currentLength stays zero from the field initialisers, while filePath
     * and tempurl stay null.
     */
    public DownloadEntry3(String id, String url, String name,
                          String icon, String packName, String md5v, int totalLength, String reurl, String reurl2) {
        this.url = url;
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.packName = packName;
        this.totalLength = totalLength;
        this.reurl = reurl;
        this.reurl2 = reurl2;
        this.md5v = md5v;
    }

    /**
     * Rewinds the entry for a fresh download: counters and flags go back to their starting values,
     * and any local file for the url is deleted. status, progress and totalLength are left as they
     * are.
     */
    public void reset(Context context) {
        currentLength = 0;
        percent = 0;
        isPaused = false;
        isCannceled = false;
        filePath = "";
        File destFile = DownloadConfig2.getInstance().getDownloadFile(this.url, context);
        if (destFile != null)
            if (destFile.exists()) {
                destFile.delete();
            }
    }

    @Override
    public String toString() {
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

    @Override
    public boolean equals(Object o) {
        return o instanceof DownloadEntry3 && id.equals(((DownloadEntry3) o).id);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares its strings and status value with the
     * original.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
