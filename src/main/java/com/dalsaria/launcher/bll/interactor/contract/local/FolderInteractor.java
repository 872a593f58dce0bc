/*
 * Contract for stored folders: save, update, delete and look up FolderInfo by id, list all
 * folders, update a Shortcut, and write a folder name or read one back as an Observable.
 */
package com.dalsaria.launcher.bll.interactor.contract.local;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;

import io.reactivex.Observable;

import java.util.List;

public interface FolderInteractor {

    void saveFolder(FolderInfo folderInfo);

    Observable<String> queryFolderName(Integer folderId, String defaultName);

    void updateFolder(FolderInfo folder);

    void updateShortcut(Shortcut shortcut);

    List<FolderInfo> queryAllFolders();

    Observable<String> queryFolderByTitle(String folderId, String s);

    void deleteFolder(Integer folderId);

    FolderInfo queryFolder(Integer folderId);

    void saveFolderName(String content, String folderId);
}
