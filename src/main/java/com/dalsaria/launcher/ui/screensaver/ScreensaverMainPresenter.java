/*
 * Presenter of ScreensaverMyActivity, provided through PresenterModule. It gets its stores
 * injected (ScreensaverMainPresenter_MembersInjector) and binds itself to its viewer.
 */
package com.dalsaria.launcher.ui.screensaver;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.ScreensaverInteractor;
import com.dalsaria.launcher.bll.interactor.contract.local.WallpaperInteractor;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import javax.inject.Inject;

public class ScreensaverMainPresenter extends BasePresenter implements ScreensaverMyContract.ScreensaverMyPresenter {
    @Inject
    ConfigStore configInteractor;
    @Inject
    WallpaperInteractor infoInteractor;
    @Inject
    ScreensaverInteractor screensaverInteractor;
    @Inject
    SettingsStore preferences;

    public ScreensaverMainPresenter(BaseViewer viewer) {
        getPresenterComponent().inject(this);
        bind(viewer);
    }
}
