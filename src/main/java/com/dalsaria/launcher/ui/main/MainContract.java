package com.dalsaria.launcher.ui.main;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.presenter.BaseView;

public interface MainContract {

    interface MainView extends BaseView {

        void openManage();

        void closeManage();

        void showToast(String msg);

        void openFolder(GeneralItem generalItem);

        void showRecommendMenu(GeneralItem generalItem);

        void showAppMenu(GeneralItem generalItem);

        void showFolderMenu(GeneralItem generalItem);

        Boolean isEditMode();

        void hideManage();

        boolean isManageMode();

        void refreshManage();

        void showPasswordDialog();

    }


    interface FolderView extends com.dalsaria.mvparchitecture.viewer.BaseViewer {

        void showFolderDialog(FolderInfo folderInfo);

        void deleteFolder(FolderInfo folderInfo);

        void moveAppToFolder(AppInfo appInfo, int whereToAdd);

        void removeApp(AppInfo appInfo);
    }
}
