/*
 * Defines how the wallpaper presenter and the screen that shows the wallpaper talk: the presenter
 * loads or fetches wallpapers and the viewer receives them.
 */
package com.dalsaria.launcher.ui.main.viewer;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.mvparchitecture.presenter.BaseView;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

public class WallpaperContract {
    interface Viewer extends BaseViewer {
        /**
         * 获取该view是否处于可见状态
         */
        boolean isViewVisible();

        /**
         * WallpaperPresenter passes null here to ask for the default background instead of a
         * downloaded wallpaper.
         */
        void setWallpaperBean(WallpaperBean bean);
    }

    public interface Presenter extends BaseView {

        /**
         * 是否需要自动刷新
         *
         * @param isContinual 是否需要
         */
        void setAutoRefresh(boolean isContinual);

        /**
         * 加载本地壁纸
         */
        void loadWallpaper();

        /**
         * 开始定时刷新
         */
        void startRefresh();

        /**
         * 请求并更新壁纸
         */
        void refreshWallpaper();
    }
}
