package com.dalsaria.launcher.bll.rxevents;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

import java.io.Serializable;

/**
 * 删除文件夹确认：folderInfo 为要删除的文件夹，from 为发起删除的界面
 */
public class DeleteSureEvent implements Serializable {
    public static final int fromFolder = 0;
    public static final int fromMain = 1;

    public FolderInfo folderInfo;
    public int from = fromFolder;

    public DeleteSureEvent(FolderInfo folderInfo) {
        this.folderInfo = folderInfo;
    }

    public FolderInfo getFolderInfo() {
        return folderInfo;
    }
}
