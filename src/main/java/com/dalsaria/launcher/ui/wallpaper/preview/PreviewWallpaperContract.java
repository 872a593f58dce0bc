/*
 * Pairs the preview screen with its presenter. The Presenter receives page-shown, collect,
 * set-wallpaper and unbind events. The Viewer receives collection-state changes and a request to
 * open the main screen.
 */
package com.dalsaria.launcher.ui.wallpaper.preview;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.launcher.ui.base.presenter.BaseView2;

public interface PreviewWallpaperContract {
    interface Presenter extends BaseView {
        /**
         * 页面显示事件
         */
        void onPageShown(int position, WallpaperBean wallpaperBean);

        void collectWallpaper(int position, WallpaperBean wallpaperBean);

        void setWallpaper(WallpaperBean wallpaperBean);

        void onUnbind(String TAG);
    }

    interface Viewer extends BaseView2 {

        /**
         * position is the page index the result belongs to; the viewer compares it with the page
         * on screen and ignores any mismatch.
         */
        void onCollectionChanged(int position, Boolean isCollection);

        void onCollected(int position, WallpaperBean wallpaperBean);

        void openMain();
    }
}
