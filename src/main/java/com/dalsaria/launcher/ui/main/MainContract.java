/*
 * Groups the view and presenter contracts for the home screen. Viewer and FolderView build on the
 * library's base viewer. MainView builds on the launcher's BaseView, so its implementers also have
 * to take disposables and analytics calls. The Presenter contract extends the library's
 * presenter-side base view.
 */
package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.presenter.BaseView;

public interface MainContract {

    /**
     * The home activity as MainPresenter sees it: the app, folder and preinstalled-app dialogs.
     */
    interface Viewer extends com.dalsaria.mvparchitecture.viewer.BaseViewer {

        void showGivenApp(AppInfo appInfo);

        void showEditApp(AppInfo appInfo, int sourceType);

        void openFolder(FolderInfo folderInfo);

        void showEditFolder(FolderInfo folderInfo);
    }

    /**
     * What MainActivity and its event subscribers ask of MainPresenter.
     */
    interface Presenter extends com.dalsaria.mvparchitecture.presenter.BaseView {

        boolean isLoggedIn();

        Boolean isFirstRun();

        boolean isScreensaverEnabled();

        void loadAppInfo(GeneralItem item);

        void openApp(GeneralItem item);

        void loadFolder(GeneralItem item);

        void loadFolderForEdit(GeneralItem item);

        void startPushPolling();

        void handleSilenceInfo();

        void loadRecommendApps(String token);

        void unregisterDownloadObserver();

        void registerDownloadObserver();

        void syncParams();

        void showPasswordDialog();
    }

    /**
     * The home view's side: opening and closing manage mode, showing item menus and folders, and
     * asking which mode is active.
     */
    interface MainView extends BaseView {

        void openManage();

        void closeManage();

        void showToast(String msg);

        void openFolder(GeneralItem generalItem);

        void showRecommendMenu(GeneralItem generalItem);

        void showAppMenu(GeneralItem generalItem);

        void showFolderMenu(GeneralItem generalItem);

        /**
         * Returns a boxed Boolean, unlike isManageMode, which returns a primitive.
         */
        Boolean isEditMode();

        void hideManage();

        boolean isManageMode();

        void refreshManage();

        void showPasswordDialog();

    }


    /**
     * Folder operations: showing and deleting a folder, and moving an app into or out of it.
     */
    interface FolderView extends com.dalsaria.mvparchitecture.viewer.BaseViewer {

        void showFolderDialog(FolderInfo folderInfo);

        void deleteFolder(FolderInfo folderInfo);

        void moveAppToFolder(AppInfo appInfo, int whereToAdd);

        void removeApp(AppInfo appInfo);
    }
}
