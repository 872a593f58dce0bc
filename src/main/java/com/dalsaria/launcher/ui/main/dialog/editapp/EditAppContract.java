/*
 * Declares the two sides of the edit-app dialog: a viewer that only displays an AppInfo, and a
 * presenter that loads one by package name, uninstalls, resets the launch count and toggles
 * pinning.
 */
package com.dalsaria.launcher.ui.main.dialog.editapp;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public interface EditAppContract {
    interface Viewer extends BaseViewer {
        void showAppInfo(AppInfo appInfo);
    }

    interface Presenter extends BaseView {
        void loadAppInfo(String packageName);

        void uninstallApp(String packageName);

        void resetStartCount(AppInfo info);

        void toggleTopping(AppInfo info);
    }
}
