/*
 * Pairs the auto-wallpaper screen's view type, which adds nothing to BaseViewer, with a presenter
 * that saves, reads and applies the on/off setting.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public interface WallpaperAutoSetContract {

    interface WallpaperAutoSetView extends BaseViewer {

    }

    interface WallpaperAutoSetPresenter extends BaseView {

        void applyAutoWallpaper(Boolean bool);

        boolean trySaveAutoSet(Boolean bool);

        boolean isAutoSetEnabled();

    }

}
