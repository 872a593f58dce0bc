/*
 * Accessor contract that lets download logic read and write an entry's id, URLs, lengths, status,
 * progress, checksum and file path without tying it to one concrete class.
 */
package com.dalsaria.flames.phrike.helper;

import com.dalsaria.flames.phrike.entity.DownloadStatus;

public interface DownloadEntryParent {


    void setDownloadId(String id);

    String getDownloadId();

    void setDownloadUrl(String url);

    String getDownloadUrl();

    /**
     * download url2
     *
     * @param url2 url2
     */
    void setDownloadReUrl2(String url2);

    String getDownloadReUrl2();

    /**
     * download url 3
     *
     * @param url3 url3
     */
    void setDownloadReUrl3(String url3);

    String getDownloadReUrl3();

    /**
     * 使用的 url
     *
     * @param url url
     */
    void setDownloadUrlUsed(String url);

    String getDownloadUrlUsed();

    /**
     * 保存的文件总大小
     *
     * @param totalLength
     */
    void setTotalLength(long totalLength);

    /**
     * Lengths here are long, which is wider than the int counters in DownloadEntry.
     */
    long getTotalLength();


    void setCurrentLength(long currentLength);

    long getCurrentLength();

    void setDownloadStatus(DownloadStatus status);

    DownloadStatus getDownloadStatus();


    void setDownloadProgress(double progress);

    double getDownloadProgress();


    void setMd5(String md5);

    String getMd5();

    void setDownloadFilePath(String filePath);

    String getDownloadFilePath();
}
