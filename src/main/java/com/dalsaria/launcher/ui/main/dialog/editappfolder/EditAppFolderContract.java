/*
 * Contract between the folder-menu dialog and its presenter. Viewer renders a list of FolderInfo
 * rows and reacts when a folder changes. Presenter builds those row lists, hands them back through
 * showFolders, and performs folder edits, some of which report back through onFolderUpdated.
 */
package com.dalsaria.launcher.ui.main.dialog.editappfolder;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public interface EditAppFolderContract {

    interface Viewer extends BaseViewer {

        void showFolders(List<FolderInfo> folders);

        /**
         * Receives the affected folder id, or null when the change came from createFolder.
         */
        void onFolderUpdated(Integer folderId);
    }

    interface Presenter extends BaseView {

        void showCreateFolderMenu();

        void showMoveOutMenu();

        void showCategoryMenu();

        void showAddAppMenu();

        void showFolderOptionsMenu();

        void removeAppFromFolder(Integer folderId, String packageName);

        void createFolder(String folderName, String packageName);

        void deleteFolder(FolderInfo folderInfo);

        void renameFolder(FolderInfo folderInfo);

        void moveAppToDesktop(AppInfo appInfo);
    }
}
