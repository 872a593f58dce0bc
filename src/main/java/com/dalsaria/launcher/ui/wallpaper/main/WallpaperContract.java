/*
 * Contract of the wallpaper centre (WallpaperSettingActivity and its three fragments). The title
 * list is loaded by WallpaperSettingPresenter for a WallpaperTitleView. Each fragment has a
 * presenter type of its own: WallpaperNameView loads one online category for a WallpaperMainView,
 * WallpaperItemView reads the favourites for a WallpaperCollectionView, and WallpaperFunctionView
 * builds the function row and the local pictures for a WallpaperListView.
 */
package com.dalsaria.launcher.ui.wallpaper.main;

import com.dalsaria.launcher.dal.db.pojo.WallpaperBean;
import com.dalsaria.launcher.dal.db.pojo.WallpaperTitleBean;
import com.dalsaria.launcher.ui.base.presenter.BaseView;
import com.dalsaria.launcher.ui.main.dialog.siteedit.vm.WallpaperBeanVm;
import com.dalsaria.mvparchitecture.viewer.BaseViewer;

import java.util.List;

public class WallpaperContract {

    public interface WallpaperSettingPresenter extends BaseView {
        /**
         * 本地标题：壁纸、收藏及已缓存的分类
         */
        List<WallpaperTitleBean> getWallpaperTitles();

        /**
         * 请求线上分类标题，结果经 showTitles 返回
         */
        void loadTitles();
    }

    public interface WallpaperTitleView extends BaseViewer {
        void showTitles(List<WallpaperTitleBean> titles);
    }

    /**
     * 在线分类壁纸列表的presenter
     */
    public interface WallpaperNameView extends BaseView {
        void showMessage(String url);
    }

    public interface WallpaperMainView extends BaseViewer {
        void hideLoading();

        void showEmpty();

        void hideEmpty();

        void showList(List<WallpaperBeanVm> list);
    }

    /**
     * 收藏列表的presenter
     */
    public interface WallpaperItemView extends BaseView {
        void refreshCurrent();

        void onItemChanged(int position, WallpaperBean wallpaper);
    }

    /**
     * 功能页（当前、默认、快传、微信、U盘及本地图片）的presenter
     */
    public interface WallpaperFunctionView extends BaseView {
        void clearSelection();

        void showTags(List<String> paths);

        void onWallpaperClick(WallpaperBean wallpaper, int position);

        boolean isSelectionEnabled();
    }
}
