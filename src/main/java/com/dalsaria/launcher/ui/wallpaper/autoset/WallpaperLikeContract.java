/*
 * Contract between the like dialog and its presenter. The presenter is told when the show
 * animation ends and which entry gained focus, and it replies by passing wallpaper titles to
 * showWallpapers.
 */
package com.dalsaria.launcher.ui.wallpaper.autoset;

import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public interface WallpaperLikeContract {

    interface WallpaperLikeView extends BaseViewer {

        void showWallpapers(List<WallpaperTitleBean> list);
    }

    interface WallpaperLikePresenter extends BaseView {
        void onShowAnimated();

        void onItemClicked(WallpaperTitleBean item);

    }
}
