/*
 * Contract between the app settings screen and its presenter: a boolean getter and setter for each
 * toggle, plus a list of option labels with a stored index and a stored selected string.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public interface AppSettingsContract {
    interface AppSettingsPresenter extends BaseView {

        boolean isAutoStartEnabled();

        /**
         * Setters take a boxed Boolean, so callers may pass null; what null does is left to each
         * implementation.
         */
        void setAutoStartEnabled(Boolean enabled);

        boolean isShowLauncherIcon();

        void setShowLauncherIcon(Boolean enabled);

        boolean isShowAppInfo();

        void setShowAppInfo(Boolean enabled);

        boolean isNecessaryUpdatesEnabled();

        void setNecessaryUpdatesEnabled(Boolean enabled);

        boolean isRecommendAppsEnabled();

        void setRecommendAppsEnabled(Boolean enabled);

        boolean isHideSystemApps();

        void setHideSystemApps(Boolean despicableInfo);

        boolean isCountBadgeEnabled();

        void setCountBadgeEnabled(Boolean enabled);

        boolean isSortByUsageEnabled();

        void setSortByUsageEnabled(Boolean enabled);

        /**
         * The labels come back as a list, while getCurrencyIndex and getSelectedCurrency return a
         * stored position and a stored string that are read from separate values.
         */
        List<String> getCurrencyOptions();

        int getCurrencyIndex();

        void setSelectedCurrency(String currency);

        String getSelectedCurrency();
    }

    interface AppSettingsView extends BaseViewer {
    }
}
