/*
 * Defines the clean screen's two sides: the Presenter starts cleaning, and the Viewer receives the
 * result text.
 */
package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public interface CleanContract {
    interface Viewer extends BaseViewer {
        /**
         * result is null when cleaning failed.
         */
        void showResult(String result);
    }

    interface Presenter extends BaseView {
        void startClean();
    }
}
