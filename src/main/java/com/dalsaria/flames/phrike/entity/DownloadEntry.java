/*
 * Holds one download's saved state; ORMLite maps each @DatabaseField to a column of the
 * downloadentry table, keyed by id. The constructor fills in the identity and source data. The
 * byte counters and flags then change as a download runs, and reset rewinds them and deletes the
 * file that DownloadConfig finds for the same id. Equality depends only on id, so two entries for
 * one download match in sets and maps whatever their progress.
 */
package com.dalsaria.flames.phrike.entity;

import com.dalsaria.flames.phrike.annotation.DownloadFieldName;
import com.dalsaria.flames.phrike.config.DownloadConfig;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.File;
import java.io.Serializable;

/**
 * @brief 下載基本信息記錄
 */
@DatabaseTable(tableName = "downloadentry")
public class DownloadEntry implements Serializable, Cloneable {
    /**
     * ORMLite primary key, and the only field that equals, hashCode and reset's file lookup use.
     */
    @DatabaseField(id = true)
    public String id;

    @DatabaseField
    public String url1, url2, url3;

    @DatabaseField
    public String tempUrl;

    /**
     * Byte counts are int, so one download can count at most Integer.MAX_VALUE bytes, about 2 GB.
     */
    @DatabaseField
    public int currentLength = 0;

    @DownloadFieldName()
    @DatabaseField
    public int totalLength = 0;

    @DatabaseField
    public int streamLength;

    /**
     * New entries start idle; neither constructor nor reset changes the status.
     */
    @DatabaseField
    public DownloadStatus status = DownloadStatus.idle;

    @DatabaseField
    public boolean isSupportRange;

    @DatabaseField
    public double progress;

    @DatabaseField
    public String packName;

    @DatabaseField
    public String icon;

    @DatabaseField
    public String title;

    @DownloadFieldName()
    @DatabaseField
    public boolean isPaused = false;

    @DatabaseField
    public boolean isCancelled = false;

    @DatabaseField
    public String md5v;

    @DatabaseField
    public String versionName;

    @DatabaseField
    public String versionCode;

    /**
     * 标记文件信息存储的文件地址
     */
    @DatabaseField
    public String filePath;

    @DatabaseField
    public int tryTimes;

    @DatabaseField
    public String extraInfo;

    public void setExtraInfo(String extraInfo) {
        this.extraInfo = extraInfo;
    }

    /**
     * Leaves status idle, counters at zero and flags false; tempUrl, filePath and extraInfo stay
     * null until set.
     */
    public DownloadEntry(String id, String url1, String packName, String md5v, int totalLength, String url2, String url3, String title, String icon, String versionName, String versionCode) {
        this.url1 = url1;
        this.id = id;
        this.packName = packName;
        this.totalLength = totalLength;
        this.url2 = url2;
        this.url3 = url3;
        this.md5v = md5v;
        this.title = title;
        this.icon = icon;

        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    /**
     * ORMLite needs this no-arg constructor to build entries when it reads rows.
     */
    public DownloadEntry() {
    }

    /**
     * Rewinds progress so the download can start again from byte zero; status, totalLength and
     * tryTimes are kept.
     */
    public void reset() {
        currentLength = 0;
        isPaused = false;
        isCancelled = false;
        filePath = "";

        // The file to delete comes from DownloadConfig by id, not from filePath, which has just
        // been blanked above.
        File file = DownloadConfig.getConfig().getDownloadFile(id);
        if (file != null && file.exists()) {
            file.delete();
        }
    }

    @Override
    public String toString() {
        return "DownloadEntry{" +
                "id='" + id + '\'' +
                ", url1='" + url1 + '\'' +
                ", url2='" + url2 + '\'' +
                ", url3='" + url3 + '\'' +
                ", tempUrl='" + tempUrl + '\'' +
                ", currentLength=" + currentLength +
                ", totalLength=" + totalLength +
                ", streamLength=" + streamLength +
                ", status=" + status +
                ", isSupportRange=" + isSupportRange +
                ", progress=" + progress +
                ", packName='" + packName + '\'' +
                ", isPaused=" + isPaused +
                ", md5v='" + md5v + '\'' +
                ", tryTimes=" + tryTimes +
                '}';
    }

    /**
     * Object.clone makes a shallow field-by-field copy, which works because the class implements
     * Cloneable.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DownloadEntry)) return false;
        String otherId = ((DownloadEntry) o).id;
        return id == null ? otherId == null : id.equals(otherId);
    }

    @Override
    public int hashCode() {
        return id.hashCode();
    }
}
