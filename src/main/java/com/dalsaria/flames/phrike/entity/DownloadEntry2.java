/*
 * Test entity for the annotation-based table mapping: @DownloadTableName names its table
 * download_test_1, and its own @DownloadFieldName fields become the columns, with id as primary
 * key. Because it extends DownloadEntry and implements DownloadEntryParent, code can handle it as
 * either type. For example, AnnotaionHelper.getTableInfo(DownloadEntry2.class) reads only the
 * fields declared here, so it gives the columns id, downloadUrl, hasComplete, title and date and
 * none of the inherited ones.
 */
package com.dalsaria.flames.phrike.entity;

import com.dalsaria.flames.phrike.annotation.DownloadFieldName;
import com.dalsaria.flames.phrike.annotation.DownloadTableName;
import com.dalsaria.flames.phrike.helper.DownloadEntryParent;

import java.io.Serializable;

@DownloadTableName(tableName = "download_test_1")
public class DownloadEntry2 extends DownloadEntry implements DownloadEntryParent, Serializable {


    /**
     * id and title hide the public fields of the same names in DownloadEntry. So getId, getTitle
     * and getDownloadId use these copies, while the inherited equals, hashCode and reset still
     * read DownloadEntry.id.
     */
    @DownloadFieldName(id = true)
    String id;
    @DownloadFieldName
    String downloadUrl;
    @DownloadFieldName
    boolean hasComplete;
    @DownloadFieldName
    String title;
    @DownloadFieldName
    String date;


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public boolean isHasComplete() {
        return hasComplete;
    }

    public void setHasComplete(boolean hasComplete) {
        this.hasComplete = hasComplete;
    }

    /**
     * Prints only the fields declared here, not the inherited download state.
     */
    @Override
    public String toString() {
        return "DownloadEntry2{" +
                "id='" + id + '\'' +
                ", title='" + title + '\'' +
                ", date='" + date + '\'' +
                ", hasComplete=" + hasComplete +
                '}';
    }

    @Override
    public void setDownloadId(String id) {

    }

    /**
     * Returns the subclass id, the same value getId gives.
     */
    @Override
    public String getDownloadId() {
        return id;
    }

    @Override
    public void setDownloadUrl(String url) {

    }

    @Override
    public String getDownloadUrl() {
        return downloadUrl;
    }

    @Override
    public void setDownloadReUrl2(String url2) {

    }

    @Override
    public String getDownloadReUrl2() {
        return null;
    }

    @Override
    public void setDownloadReUrl3(String url3) {

    }

    @Override
    public String getDownloadReUrl3() {
        return null;
    }

    @Override
    public void setDownloadUrlUsed(String url) {

    }

    @Override
    public String getDownloadUrlUsed() {
        return null;
    }

    @Override
    public long getTotalLength() {
        return 0;
    }

    @Override
    public void setTotalLength(long totalLength) {

    }

    @Override
    public long getCurrentLength() {
        return 0;
    }

    @Override
    public void setCurrentLength(long currentLength) {

    }

    @Override
    public void setDownloadStatus(DownloadStatus status) {

    }

    @Override
    public DownloadStatus getDownloadStatus() {
        return null;
    }

    @Override
    public double getDownloadProgress() {
        return 0;
    }

    @Override
    public void setDownloadProgress(double progress) {

    }

    @Override
    public String getMd5() {
        return null;
    }

    @Override
    public void setMd5(String md5) {

    }

    @Override
    public String getDownloadFilePath() {
        return null;
    }

    @Override
    public void setDownloadFilePath(String filePath) {

    }
}
