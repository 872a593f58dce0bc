/*
 * Contract of ScreensaverMyActivity and ScreensaverMainPresenter. Only Dagger names them; no
 * caller in the program asks either side for anything beyond the base viewer and presenter.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public interface ScreensaverMyContract {

    interface ScreensaverMyPresenter extends BaseView {
    }

    interface ScreensaverMyView extends BaseViewer {
    }
}
