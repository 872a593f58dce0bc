/*
 * Contract of the screensaver slideshow (ScreensaverActivity): the presenter loads the pictures
 * (the local ones, else a default one, then the online ones when that is switched on) and hands
 * each batch to showScreensavers.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.dal.db.pojo.Screensaver;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public interface ScreensaverContract {

    interface Presenter extends BaseView {
        /**
         * 请求屏保列表
         */
        void loadScreensavers();
    }

    interface ScreensaverListView extends BaseViewer {
        void showScreensavers(List<Screensaver> screensavers);
    }
}
