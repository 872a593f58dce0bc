/*
 * Presenter holding a marker interactor, a config store and a settings store, all assigned by
 * field injection through TabMenuPresenter_MembersInjector rather than through a constructor.
 */
package com.dalsaria.launcher.ui.tab;

import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.interactor.contract.local.MarkerInteractor;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;

import javax.inject.Inject;

public class TabMenuPresenter extends BasePresenter implements TabMenuView {

    @Inject
    MarkerInteractor tabInteractor;
    @Inject
    ConfigStore homeInteractor;
    @Inject
    SettingsStore wallpaperSettingInteractor;

}
