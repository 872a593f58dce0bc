/*
 * Pairs the rename dialog's presenter, which takes an AppInfo to rename, with a viewer role that
 * adds no methods.
 */
package com.dalsaria.launcher.ui.main.dialog.siteedit;

import com.dalsaria.launcher.dal.db.pojo.AppInfo;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public class RenameAppContract {
    public interface Presenter extends BaseView {
        void renameApp(AppInfo appInfo);
    }

     interface Viewer extends BaseViewer {
    }
}
