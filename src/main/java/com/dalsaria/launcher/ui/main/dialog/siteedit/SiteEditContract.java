/*
 * Contract between the app-editing dialog and its presenter: the Viewer only receives finished
 * page groups, while the Presenter loads installed apps, folder contents or third-party apps and
 * stores shortcut and folder changes.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import android.content.Context;

import com.dalsaria.launcher.dal.db.pojo.FolderInfo;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVm;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.AppInfoVmGroups;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public interface SiteEditContract {
    interface Viewer extends BaseViewer {
        /**
         * Receives the groups in the order the presenter built them; the presenter may pass the
         * same list instance on every load.
         */
        void showAppGroups(List<AppInfoVmGroups> shortcutInfoVmGroupses);

    }

    interface Presenter extends BaseView {

        void loadApps(Context context);

        void loadFolderContent(FolderInfo folderId);

        void loadThirdPartyApps(FolderInfo folderInfo);

        void addShortcut(AppInfoVm appInfoVm, int index);

        void addAppToFolder(Integer folderId, String packageName);
    }
}
