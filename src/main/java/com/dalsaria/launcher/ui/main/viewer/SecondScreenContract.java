/*
 * Defines the two sides of the second-screen MVP pair: the view shows a list of GeneralItem
 * entries and redraws icons, while the actions side requests, checks and refreshes that list.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.bll.interactor.comb.GeneralItem;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public interface SecondScreenContract {
    interface SecondScreenView extends BaseViewer {
        void showApps(List<GeneralItem> generalItems);

        void refreshIcons();
    }

    interface SecondScreenActions extends BaseView {
        void requestAppList();

        void showAppList(boolean hasUsbApp, List<GeneralItem> generalItems);

        void checkAppUpdates();

        void refreshIfNeeded();

        void refreshShortcuts();
    }
}
