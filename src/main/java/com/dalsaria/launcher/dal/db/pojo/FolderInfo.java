package com.dalsaria.launcher.dal.db.pojo;

import com.wangjie.rapidorm.api.annotations.Column;
import com.wangjie.rapidorm.api.annotations.Table;

import java.io.Serializable;

/**
 * @desc 文件夹表：文件夹名称及其包含的应用包名列表
 */
@Table
public class FolderInfo implements Serializable {

    @Column(primaryKey = true)
    Integer folderId;

    @Column
    String folderName;

    @Column
    String packageNameList;

    @Column
    String timeStamp;

    /**
     * 复制一份文件夹信息
     */
    public FolderInfo copy() {
        FolderInfo folderInfo = new FolderInfo();
        folderInfo.folderId = folderId;
        folderInfo.folderName = folderName;
        folderInfo.packageNameList = packageNameList;
        folderInfo.timeStamp = timeStamp;
        return folderInfo;
    }

    public Integer getFolderId() {
        return folderId;
    }

    public void setFolderId(Integer folderId) {
        this.folderId = folderId;
    }

    public String getFolderName() {
        return folderName;
    }

    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getPackageNameList() {
        return packageNameList;
    }

    public void setPackageNameList(String packageNameList) {
        this.packageNameList = packageNameList;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }
}
