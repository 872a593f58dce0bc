/*
 * Defines the two sides of the auto-clean settings screen. The Viewer receives the list of app
 * items. The Presenter loads apps, reports and stores the enabled state, and saves the selected
 * packages as one string.
 */
package com.dalsaria.launcher.ui.autoclean;

import com.dalsaria.launcher.ui.autoclean.vm.GeneralItemVM;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import io.reactivex.Observable;

import java.util.List;

public interface AutoCleanContract {
    interface Viewer extends BaseViewer {
        void showItems(List<GeneralItemVM> vms);
    }

    interface Presenter extends BaseView {
        void loadApps();

        Observable<Boolean> observeEnabled();

        void setEnabled(boolean enabled);

        /**
         * apps is a ';'-joined package list such as "com.a;com.b;".
         */
        void saveSelectedApps(String apps);
    }
}
