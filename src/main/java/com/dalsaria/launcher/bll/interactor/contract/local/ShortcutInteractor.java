/*
 * Contract for home-screen shortcuts and their folders. It covers saving and updating Shortcut and
 * FolderInfo records, querying icons, recommended apps and shortcuts by position or package as
 * Observables, and renaming a folder by shortcut id.
 */
package com.dalsaria.launcher.bll.interactor.contract.local;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.dal.db.pojo.Shortcut;
import com.dalsaria.launcher.dal.http.pojo.RecommendAppModel;

import io.reactivex.Observable;

import java.util.List;

public interface ShortcutInteractor {

    void saveShortcut(
            Shortcut shortcut);


    /**
     * Declares a checked Exception, so callers must catch or rethrow it, unlike queryAllFolders,
     * which returns its list directly.
     */
    FolderInfo queryFolderById(String folderId)
            throws Exception;


    Observable<String> queryShortcutIcon(String packageName);


    Observable<RecommendAppModel> queryRecommendApp(String packageName);


    Observable<Shortcut> queryShortcutByPosition(int position);


    Observable<String> updateFolderName(
            Integer shortcutId, String folderName);


    void updateFolder(FolderInfo folderInfo);

    void updateShortcut(Shortcut shortcut);


    void updateRecommendApp(RecommendAppModel recommendApp);

    Observable<List<Shortcut>> queryAllShortcuts();

    /**
     * Blocking counterpart of queryAllShortcuts that can throw a checked Exception instead of
     * signalling failure through an Observable.
     */
    List<Shortcut> loadAllShortcuts() throws Exception;

    List<FolderInfo> queryAllFolders();

}
