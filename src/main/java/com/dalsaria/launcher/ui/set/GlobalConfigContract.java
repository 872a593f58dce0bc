/*
 * Pairs the presenter and view interfaces used to load and show the global configuration.
 */
package com.dalsaria.launcher.ui.set;

import com.dalsaria.launcher.bll.interactor.base.GlobalConfig;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

/**
 * App信息——关于界面
 */
public interface GlobalConfigContract {
    interface GlobalConfigPresenter extends BaseView {
        void loadGlobalConfig();
    }

    interface GlobalConfigView extends BaseViewer {
        /**
         * May receive null when a cached config exists but cannot be parsed.
         */
        void showGlobalConfig(GlobalConfig config);
    }
}
