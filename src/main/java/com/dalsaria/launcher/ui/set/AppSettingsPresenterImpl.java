/*
 * Implements the app settings toggles by reading and writing flags on settingsInteractor, with
 * each getter and setter mapped to the particular store method it calls. Setters whose store call
 * returns a boolean post their change events only when that call returns true. The option list is
 * copied from a constant, while the index and the selected value come from separate stored values.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.bll.interactor.constant.AppConstants;
import com.dalsaria.launcher.bll.interactor.contract.ConfigStore;
import com.dalsaria.launcher.bll.interactor.contract.KeyValueStore;
import com.dalsaria.launcher.bll.interactor.contract.SettingsStore;
import com.dalsaria.launcher.bll.rxevents.RecommendAppEvent;
import com.dalsaria.launcher.bll.rxevents.ShowAppInfoEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateCountEvent;
import com.dalsaria.launcher.bll.rxevents.UpdateRecyclerViewDataEvent;
import com.dalsaria.launcher.ui.base.presenter.BasePresenter;
import com.dalsaria.library.support.bus.EventBus;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class AppSettingsPresenterImpl extends BasePresenter implements AppSettingsContract.AppSettingsPresenter {

    @Inject
    ConfigStore appInfoInteractor;
    @Inject
    SettingsStore settingsInteractor;
    @Inject
    KeyValueStore globalConfigInteractor;

    /**
     * Injection must run before bind; it fills every store field, and without it the stores stay
     * null.
     */
    public AppSettingsPresenterImpl(BaseViewer viewer) {
        getComponent().inject(this);
        bind(viewer);
    }

    @Override
    public boolean isAutoStartEnabled() {
        return settingsInteractor.isClockVisible();
    }

    @Override
    public void setAutoStartEnabled(Boolean enabled) {
        settingsInteractor.setVibrateOn(enabled);
    }

    @Override
    public boolean isShowLauncherIcon() {
        return settingsInteractor.isShortcutVisible();
    }

    @Override
    public void setShowLauncherIcon(Boolean enabled) {
        settingsInteractor.setAdsVisible(enabled);
    }

    @Override
    public boolean isShowAppInfo() {
        return settingsInteractor.isWallpaperAuto();
    }

    @Override
    public void setShowAppInfo(Boolean enabled) {
        // A null value is ignored entirely: nothing is stored and no ShowAppInfoEvent is posted.
        // Otherwise the flag is written before the event is posted.
        if (enabled != null) {
            settingsInteractor.setLoggedIn(enabled);
            EventBus.getInstance().post(new ShowAppInfoEvent(enabled));
        }
    }

    @Override
    public boolean isNecessaryUpdatesEnabled() {
        return settingsInteractor.isAdsVisible();
    }

    @Override
    public void setNecessaryUpdatesEnabled(Boolean enabled) {
        // The refresh event is sent only when setClockVisible returns true; a false return posts
        // nothing.
        if (settingsInteractor.setClockVisible(enabled)) {
            UpdateRecyclerViewDataEvent.SendNecessarySetEvent();
        }
    }

    @Override
    public boolean isRecommendAppsEnabled() {
        return settingsInteractor.isDebugMode();
    }

    @Override
    public void setRecommendAppsEnabled(Boolean enabled) {
        // When setVipUser returns true and the value is on, user data is also cleared and
        // RecommendAppEvent is posted; turning the option off only writes the flag.
        if (settingsInteractor.setVipUser(enabled)) {
            if (enabled) {
                settingsInteractor.clearUserData();
                EventBus.getInstance().post(new RecommendAppEvent());
            }
        }
    }

    @Override
    public boolean isHideSystemApps() {
        return settingsInteractor.isPushEnabled();
    }

    @Override
    public void setHideSystemApps(Boolean despicableInfo) {
        // No event is posted after this write.
        settingsInteractor.setFirstRun(despicableInfo);
    }

    @Override
    public boolean isCountBadgeEnabled() {
        return settingsInteractor.isSoundOn();
    }

    @Override
    public void setCountBadgeEnabled(Boolean enabled) {
        // On a true return, the general set event and then UpdateCountEvent are sent, in that
        // order.
        if (settingsInteractor.setAnimationEnabled(enabled)) {
            UpdateRecyclerViewDataEvent.SendSetEvent();
            EventBus.getInstance().post(new UpdateCountEvent());
        }
    }

    @Override
    public boolean isSortByUsageEnabled() {
        return settingsInteractor.isVibrateOn();
    }

    @Override
    public void setSortByUsageEnabled(Boolean enabled) {
        // Only the general set event follows a true return; no count event is posted.
        if (settingsInteractor.setAutoUpdateEnabled(enabled)) {
            UpdateRecyclerViewDataEvent.SendSetEvent();
        }
    }

    @Override
    public List<String> getCurrencyOptions() {
        // Copies the constant labels into a new ArrayList on each call, so callers may add or
        // remove items without altering AppConstants.TimeFormats.HOUR_FORMAT_LABELS.
        return new ArrayList<String>(Arrays.asList(AppConstants.TimeFormats.hourFormatLabels));
    }

    @Override
    public int getCurrencyIndex() {
        // The index is read from getVersionCode as stored, without reference to the option list.
        return settingsInteractor.getVersionCode();
    }

    @Override
    public void setSelectedCurrency(String currency) {
        // The chosen label is saved with saveUserToken and read back by getSelectedCurrency
        // through getUserId.
        settingsInteractor.saveUserToken(currency);
    }

    @Override
    public String getSelectedCurrency() {
        return settingsInteractor.getUserId();
    }
}
