/*
 * Pairs the given-app dialog's viewer with a presenter whose single action uninstalls an app by
 * package name.
 */
package com.dalsaria.launcher.ui.main.dialog.givenapp;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public interface GivenAppContract {

    // View需要实现的接口
    interface GivenAppViewer extends BaseViewer {
    }

    // Presenter需要实现的接口
    interface GivenAppPresenter extends BaseView {

        void uninstallApp(String packageName);
    }
}
