/*
 * Persistent record of one download, stored by ORMLite in the downloadentry table with id as its
 * primary key. It holds the primary and alternate URLs, byte counts, status and progress, pause
 * and cancel flags, checksum, retry count and local file path. equals and hashCode use only id, so
 * two records for the same app compare equal whatever their progress. totalTimes has no
 * DatabaseField annotation, so it lives only in memory.
 */
package com.dalvino.downloader.entities;

import com.dalsaria.downloader.entities.DownloadStatus;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;

@DatabaseTable(tableName = "downloadentry")
public class DownloadEntry implements Serializable, Cloneable {
    @DatabaseField(id = true)
    public String id;
    @DatabaseField
    public String name;
    @DatabaseField
    public String url;
    @DatabaseField
    public String reurl;
    @DatabaseField
    public String reurl2;
    @DatabaseField
    public String tempurl;
    @DatabaseField
    public int currentLength = 0;
    @DatabaseField
    public int totalLength = 0;
    @DatabaseField
    public int streamLength;
    @DatabaseField
    public DownloadStatus status = DownloadStatus.idle;
    @DatabaseField
    public boolean isSupportRange;
    @DatabaseField
    public int percent;
    @DatabaseField
    public double progress;
    @DatabaseField
    public String packName;
    @DatabaseField
    public String icon;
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
    /**
     * 下载路径
     */
    @DatabaseField
    public String filePath;

    public int totalTimes;


    /**
     * Builds an entry from server metadata without a local path. contentLength becomes
     * totalLength, while currentLength stays 0 and status stays idle. Note that url comes second
     * and name third.
     */
    public DownloadEntry(String id, String url, String name, String icon,
                         String pack, String md5v, int contentLength,
                         String redirectUrl, String redirectUrl2) {
        this.url = url;
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.packName = pack;
        this.totalLength = contentLength;
        this.reurl = redirectUrl;
        this.reurl2 = redirectUrl2;
        this.md5v = md5v;
    }
    /**
     * 根据加入下载任务时构造DownloadEntry时传入完整信息时调用
     *
     * @param path 从任务传入
     */
    public DownloadEntry(String id, String url, String name, String icon,
                         String pack, String md5v, int contentLength,
                         String redirectUrl, String redirectUrl2,String path) {
        // Same as the constructor above but also records the local path. WebHub passes the
        // canonical path of the task's file or of the derived download file.
        this.url = url;
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.packName = pack;
        this.totalLength = contentLength;
        this.reurl = redirectUrl;
        this.reurl2 = redirectUrl2;
        this.md5v = md5v;
        this.filePath = path;
    }

    /**
     * Restores display fields from a snapshot. URLs, checksum and flags stay at their defaults,
     * and status is overwritten, so a null status in the snapshot replaces the idle default.
     */
    public DownloadEntry(DalsariaDownEntry entry) {
        this.id = entry.getId();
        this.name = entry.getName();
        this.icon = entry.getIcon();
        this.packName = entry.getPackName();
        this.totalLength = entry.getTotalLength();
        this.filePath = entry.getFilePath();
        this.currentLength = entry.getCurrentLength();
        this.status = entry.getStatus();
        this.progress = entry.getProgress();
    }

    public DownloadEntry() {

    }

    public boolean isShowSpaceError() {
        return isShowSpaceError;
    }

    public void setShowSpaceError(boolean showSpaceError) {
        isShowSpaceError = showSpaceError;
    }

    /**
     * Zeroes currentLength and percent, clears both flags and deletes any partial file. filePath
     * must be non-null because new File(null) throws. status, totalLength, progress and trytimes
     * are left unchanged.
     */
    public void reset() {
        currentLength = 0;
        percent = 0;
        isPaused = false;
        isCannceled = false;
        File file = new File(filePath);
        if (file.exists()) file.delete();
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
                ", isCannceled=" + isCannceled +
                ", md5v='" + md5v + '\'' +
                ", trytimes=" + trytimes +
                ", isShowSpaceError=" + isShowSpaceError +
                ", filePath='" + filePath + '\'' +
                ", totalTimes=" + totalTimes +
                '}';
    }

    @Override
    public boolean equals(Object obj) {
        // Equal when the other object is a DownloadEntry with the same id, and two null ids count
        // as equal; every other field is ignored.
        if (obj instanceof DownloadEntry && (id == null ? ((DownloadEntry) obj).id == null : id.equals(((DownloadEntry) obj).id))) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to -1, so all entries without an id share one
        // hash.
        return id==null?-1:id.hashCode();
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        // Shallow copy: the copy shares the original's String and enum references, and since those
        // are immutable, changing a field of one copy does not affect the other.
        Object item = super.clone();
        return item;
    }
}
