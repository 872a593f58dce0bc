/*
 * Pairs a viewer that shows a password with a presenter that saves a password and loads the stored
 * one back to that viewer.
 */
package com.dalsaria.launcher.ui.set.lock;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public interface PasswordContract {
    interface Viewer extends BaseViewer {
        void showPassword(String password);
    }

    interface Presenter extends BaseView {
        void savePassword(String password);

        void loadPassword();
    }
}
