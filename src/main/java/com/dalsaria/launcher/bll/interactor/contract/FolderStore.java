/*
 * Contract for folder records: listing, saving and deleting, lookups by name or by id, and renames
 * whose outcome arrives asynchronously as an Observable.
 */
package com.dalsaria.launcher.bll.interactor.contract;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;

import io.reactivex.Observable;

import java.util.List;

/**
 * 文件夹数据存储类
 */
public interface FolderStore {

    List<FolderInfo> queryAll();

    void deleteFolder(FolderInfo appInfo);

    void saveFolder(FolderInfo appInfo);

    /**
     * Unlike the id lookup, this one declares a checked Exception that callers must handle.
     */
    FolderInfo getFolderByName(String folderName) throws Exception;

    FolderInfo getFolderById(Integer folderId);

    Observable<String> renameFolderById(Integer folderId, String newName);

    Observable<String> renameFolder(String oldName, String newName);
}
